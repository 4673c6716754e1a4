/*
 * Sends a mobile phone number change through ServerFacade.getUpdateMobilePhone as the performTask
 * step of DataFetchTask, and hands back the UpdateMobilePhone model that it returns.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

import android.app.Activity;
import android.content.Context;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.sdk.appcatalog.model.UpdateMobilePhone;

import java.util.Map;

/**
 * 修改手机号
 */
public class UpdateMobilePhoneTask extends DataFetchTask<String, UpdateMobilePhone>{
	
	private String deviceSN;
	private String userId;
	private String sessionToken;
	private String mobilePhone;
	private String adminId;
	
	public UpdateMobilePhoneTask(Context context, Activity loginActivity,
			IDataTaskCallback<UpdateMobilePhone> dataTaskCallback,
			Map<String, Object> taskConfig) {
		super(context, loginActivity, dataTaskCallback, taskConfig);
	}

	@Override
	protected UpdateMobilePhone performTask(String... params) {
		// params needs at least five entries: device SN, user id, session token, new mobile phone
		// number and admin id, kept in fields and passed on in the same order.
		deviceSN = params[0];
		userId = params[1];
		sessionToken = params[2];
		mobilePhone = params[3];
		adminId = params[4];
		return ServerFacade.getServerFacade().getUpdateMobilePhone(deviceSN, userId, sessionToken, mobilePhone, adminId);
	}

}
