/*
 * Logs a user in off the UI thread and reports the outcome to an IOnLoginTaskComplete callback,
 * where null means success and any string, even empty, means failure. Whether SSO applies is read
 * from ServerFacade when the task is built. With SSO off, doInBackground passes the credentials to
 * ServerFacade.doLogin and onPostExecute delivers the result. With SSO on, both steps do nothing,
 * and completion comes through onLoginSSOSuccess, which starts a LoginSSOTask that holds the same
 * callback.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.ease.appcatalog.shared.sso.ISSOCallback;
import com.cydavia.sdk.core.EASError;
import com.cydavia.sdk.core.utils.Utils;

import java.util.Date;
import java.util.HashMap;

public class LoginTask extends AsyncTask<String, Void, String> implements ISSOCallback {

	private static Object lockObj = new Object();
	/**
	 * Read once per instance at construction, so a later change to the facade setting does not
	 * affect a task that already exists.
	 */
	boolean useSSO = ServerFacade.getServerFacade().useSSO();
	WebView ssoWebview = null;
	
	protected static HashMap<Integer, String> errorCodeMap;
	
	private final Activity loginActivity;
	private IOnLoginTaskComplete callback;
	private String email;
	private String password;
	private String packname;
	private String sessionToken;
	private String version;
	
	public LoginTask(Activity activity, IOnLoginTaskComplete cb) {
		this.loginActivity = activity;
		this.callback = cb;
	}
	
	public void setSSOWebView (WebView ssoWV) {
		ssoWebview = ssoWV;
	}
	
	protected void onPreExecute() {
        super.onPreExecute();
    }
	
	@Override
	protected String doInBackground(String... loginInfo) {
		String errorMessage = null;
		if (useSSO) {
			// do nothing. SSO is handled with WebView
		} else {
			// loginInfo needs seven entries in this order: email, password, remember flag, device
			// id, package name, session token and version.
			this.email = loginInfo[0];
			this.password = loginInfo[1];
			String remember = loginInfo[2];
			String deviceId = loginInfo[3];
			this.packname = loginInfo[4];
			this.sessionToken= loginInfo[5];
			this.version = loginInfo[6];
			long loginTime = (new Date()).getTime();
			
			Utils.LogD("Login", "Logging in with email=" + email + " and password=******");
			Utils.LogD("Login", "Logging in with deviceId=" + deviceId);
			Utils.LogD("Login", "Remember me=" + remember + ", and boolean=" + Boolean.parseBoolean(remember));
			
			try {
				// Boolean.parseBoolean gives true only for "true" in any letter case, so a null or
				// other remember value counts as false. A false return from doLogin is a failure
				// with no text, reported as an empty string.
				if (!ServerFacade.getServerFacade().doLogin(loginActivity, email, password, Boolean.parseBoolean(remember), loginTime, deviceId, packname, sessionToken, version)) {
					errorMessage = "";
				}
			} catch (EASError ee) {
				// A wrapped cause supplies the text first. Otherwise the error code is looked up:
				// code 5 finds its entry, but code 7 has none, so get returns null and the
				// exception's own localized message is used.
				if (ee.getCause() != null) {
					errorMessage = ee.getCause().getLocalizedMessage();
				} else {
					errorMessage = getErrorCodeMap().get(ee.getErrorCode());
					if (Utils.isEmpty(errorMessage)) {
						errorMessage = ee.getLocalizedMessage();
					}
				}
			}
		}
		
		return errorMessage;
	}

	@Override
	public void onLoginSSOSuccess(String token) {
		LoginSSOTask loginSSOTask = new LoginSSOTask(this.loginActivity, token, this.callback);
		loginSSOTask.execute();
	}
	
	protected void onPostExecute(String errorMessage) {
		if (!useSSO) {
			Utils.LogD("Login", "Login complete");
			this.callback.loginComplete(email, password, errorMessage);
		}
	}
	
	/**
     * Mapping values between error code defined in EASError and message.
     * @return the errorCodeMap
     */
    public static HashMap<Integer, String> getErrorCodeMap() {
    	if (errorCodeMap == null) {
    		synchronized (lockObj) {
		    	errorCodeMap = new HashMap<Integer, String>();
		    	errorCodeMap.put(5, "ERR:用户名或密码错误。");
		    	errorCodeMap.put(6, "ERR:未知错误。");
		    	errorCodeMap.put(8, "ERR:参数错误。");
		    	errorCodeMap.put(13, "ERR:用户没有权限。");
    			errorCodeMap.put(14, "ERR:设备不允许登录。");
    			errorCodeMap.put(15, "ERR:用户不允许登录。");
    			errorCodeMap.put(20, "ERR:系统人数已满，请稍后再试！");
    		}
    	}
    	return errorCodeMap;
    }
}
