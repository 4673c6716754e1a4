/*
 * Background task that fetches a SoftInfo record from the server facade. Its results are delivered
 * through the DataFetchTask callback machinery.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.app.Activity;
import android.content.Context;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.ease.appcatalog.shared.tasks.DataFetchTask;
import com.cydavia.ease.appcatalog.shared.tasks.IDataTaskCallback;
import com.cydavia.sdk.appcatalog.model.SoftInfo;

import java.util.Map;

public class UpdateVersionTask extends
		DataFetchTask<String, SoftInfo> {
	public UpdateVersionTask(Context context, Activity activity,
			IDataTaskCallback<SoftInfo> callback,  Map<String, Object> config) {
		super(context, activity, callback, config);
		
	}

	@Override
	protected SoftInfo performTask(String... parms) {
		ServerFacade serverFacade = ServerFacade.getServerFacade();
		// At least two parameters are required; passing fewer throws
		// ArrayIndexOutOfBoundsException.
		return serverFacade.getSoftInfoBy(context, parms[0], parms[1]);
	}

}
