/*
 * Fetches a SxtbSubareaModel from ServerFacade.getSxtbSubarea as the performTask step of
 * DataFetchTask, which receives the context, activity, callback and config given to the
 * constructor.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

import android.app.Activity;
import android.content.Context;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.sdk.appcatalog.model.SxtbSubareaModel;

import java.util.Map;

public class SxtbSubareaTask extends DataFetchTask<String, SxtbSubareaModel> {
	private String devicesn;
	private String date;
	private String sessionToken;
	private String userid;

	public SxtbSubareaTask(Context context, Activity loginActivity,
			IDataTaskCallback<SxtbSubareaModel> dataTaskCallback,
			Map<String, Object> taskConfig) {
		super(context, loginActivity, dataTaskCallback, taskConfig);

	}

	@Override
	protected SxtbSubareaModel performTask(String... params) {
		// params needs at least four entries: device SN, date, session token and user id, passed
		// on in that order.
		devicesn = params[0];
		date = params[1];
		sessionToken = params[2];
		userid = params[3];
		return ServerFacade.getServerFacade().getSxtbSubarea(devicesn, date, sessionToken, userid);

	}

}
