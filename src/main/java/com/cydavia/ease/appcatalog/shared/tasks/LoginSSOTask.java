/*
 * Runs the single sign-on login for a token off the UI thread through ServerFacade.doSSOLogin,
 * then reports to an IOnLoginTaskComplete callback.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;

public class LoginSSOTask extends AsyncTask<String, Void, String> {
	
	private final Activity loginActivity;
	private final String loginToken;
	private IOnLoginTaskComplete callback;
	
	public LoginSSOTask (Activity activity, String token, IOnLoginTaskComplete cb) {
		this.loginActivity = activity;
		this.loginToken = token;
		this.callback = cb;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String errorMessage = null;
		ServerFacade.getServerFacade().doSSOLogin(
				this.loginActivity, this.loginToken);
		return errorMessage;
	}
	
	protected void onPostExecute(String errorMessage) {
		// LoginTask.onLoginSSOSuccess builds this task with its own callback, so an SSO login
		// reports back through this call, with empty email and password strings.
		this.callback.loginComplete("", "", errorMessage);
	}

}
