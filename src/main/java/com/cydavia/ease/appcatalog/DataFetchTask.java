/*
 * Narrows the shared DataFetchTask constructor by always passing this app's Utils.fieldMap, so
 * subclasses supply only the context, activity and callback, and implement performPostTask.
 */
package com.cydavia.ease.appcatalog;

import android.app.Activity;
import android.content.Context;

import com.cydavia.ease.appcatalog.shared.tasks.IDataTaskCallback;
import com.cydavia.ease.appcatalog.utils.Utils;

public abstract class DataFetchTask<Params, Result> extends
		com.cydavia.ease.appcatalog.shared.tasks.DataFetchTask<Params, Result> {

	public DataFetchTask(Context context, Activity activity,
			IDataTaskCallback<Result> callback){
		super(context, activity, callback, Utils.fieldMap);
	}

	protected abstract void performPostTask(Result result);
}
