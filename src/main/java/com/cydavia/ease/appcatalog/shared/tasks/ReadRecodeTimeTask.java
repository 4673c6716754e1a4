/*
 * Fetches a ReadeTimeModel from ServerFacade.getReadTime as the performTask step of DataFetchTask,
 * which receives the context, activity, callback and config given to the constructor.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

import android.app.Activity;
import android.content.Context;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.sdk.appcatalog.model.ReadeTimeModel;

import java.util.Map;

public class ReadRecodeTimeTask extends DataFetchTask<String, ReadeTimeModel> {
	private String devicesn;
	private String date;
	private String content;
	private String userid;

	public ReadRecodeTimeTask(Context context, Activity loginActivity,
			IDataTaskCallback<ReadeTimeModel> dataTaskCallback,
			Map<String, Object> taskConfig) {
		super(context, loginActivity, dataTaskCallback, taskConfig);

	}

	@Override
	protected ReadeTimeModel performTask(String... params) {
		// params needs at least four entries: device SN, date, content and user id, passed on in
		// that order.
		devicesn = params[0];
		date = params[1];
		content = params[2];
		userid = params[3];
		return ServerFacade.getServerFacade().getReadTime(devicesn, date, content, userid);

	}

}
