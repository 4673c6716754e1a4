/*
 * Sends authentication and session calls to one web-service endpoint and hands back the parsed
 * session results. The server address, SSO address, organization id and debug flag are static, so
 * every instance shares them, and they must be set before requests are built. The endpoint is the
 * server URL plus a fixed path, recomputed only by setServerURL. Each perform or login method
 * packs its arguments into a fresh parameter map, builds an AuthRequest with a method name and
 * call id, calls execute and logs or unwraps the value it returns. Constructing an instance also
 * refreshes the shared device info and device id.
 */
package com.cydavia.sdk.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cydavia.sdk.core.model.SessionData;
import com.cydavia.sdk.core.model.SessionInfo;
import com.cydavia.sdk.core.utils.DeviceInfo;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.AuthMethod;
import com.cydavia.sdk.core.ws.AuthRequest;
import com.cydavia.sdk.core.ws.NoResponseRequest;

import java.util.HashMap;

public class EASEConnectionManager{

	private static final String TAG = "EASEConnectionManager";

	/**
	 * Shared by all instances; it is null until the first constructor call and is replaced each
	 * time a new manager is built.
	 */
	private static DeviceInfo devInfo;

	private static String SERVER_URL = "";

	private static String EASE_PATH = "/public-ease-sdk.interface.php";

	/**
	 * Computed at class load from the empty server URL plus the path, so until setServerURL runs,
	 * requests go to the bare path.
	 */
	private static String EASE_SDK_URL = SERVER_URL + EASE_PATH;
	
	/**
	 * Null until setSSO_URL is called.
	 */
	private static String SSO_URL = null;
	
	/**
	 * Sent as orgId by loginWithEmail; stays empty until setOrgID is called.
	 */
	private static String ORG_ID = "";

	private static boolean isDebugMode = false;

	/**
	 * Context used to read the device and package information
	 */
	private final Context context;

	public EASEConnectionManager(Context context) {
		if (context == null) {
			throw new NullPointerException("Context cannot be null.");
		}

		this.context = context;
		// devInfo has to be assigned before getDeviceID below, which reads it.
		devInfo = new DeviceInfo(context);
        Utils.LogD(TAG, "URL=" + EASE_SDK_URL);
        Utils.setDeviceID(getDeviceID());
		
	}

    public static DeviceInfo getDevInfo() {
        return devInfo;
    }
    
    public static String getServerURL(){
        return SERVER_URL;
    }

	public static void setServerURL(String url) {
	    Log.i(TAG, "Server URL=" + url);
		SERVER_URL = url;
		// Rebuilds the endpoint so that requests built later use the new server; requests already
		// built keep the URL string they were given.
		EASE_SDK_URL = SERVER_URL + EASE_PATH;
	}

	public final String getDeviceID() {
		return devInfo.getDeviceID();
	}
	
	public static final void setSSO_URL(String sso_url){
	    SSO_URL = sso_url;
	}
	
	public static final String getSSO_URL(){
	    return SSO_URL;
	}
	
	public static final void setOrgID(String organizationID){
	    ORG_ID = organizationID;
	}

	public void performConfigurationRequest() {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		// The configure call sends an empty email value, and its response is not kept.
		parameters.put("email", "");
		AuthRequest request = new AuthRequest(EASE_SDK_URL, AuthMethod.Configure,
				parameters, EASEWebserviceMethod.EASEWebserviceMethodConfigure);

		request.execute();

	}

    public void performAuthorizationCheckWithToken(final String token) {
        // Read from the package manager, falling back to "1.0" when no version can be found.
        final String currentAppVer = getAppVersion();

        final HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("token", token);
        parameters.put("version", currentAppVer);
        parameters.put("sysinfo", Utils.getSysInfoJSON());

        AuthRequest request = new AuthRequest(EASE_SDK_URL, AuthMethod.AuthorizeApplication,
                parameters, EASEWebserviceMethod.EASEWebServiceMethodAuthorize);

        // The result is only logged, not returned to the caller.
        Object o = request.execute();
        Utils.LogD(TAG, o.toString());

    }

	public String performManualTokenGenerationWithExpiration(Number tokenTimeoutSeconds) {

		final HashMap<String, Object> parameters = new HashMap<String, Object>();
		// The timeout is passed through as given, with no range check here.
		parameters.put("timeout", tokenTimeoutSeconds);

		AuthRequest request = new AuthRequest(EASE_SDK_URL, AuthMethod.GetToken, parameters,
				EASEWebserviceMethod.EASEWebserviceMethodGetToken);

		SessionInfo info = request.execute();
		Utils.LogD(TAG, info.toString());
		final String token = info.getSessionToken();

		return token;
	}

	public SessionInfo performSetSessionWithToken(String token, Object object) {

		final HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("token", token);
		// sessionData is sent as whatever object the caller passes.
		parameters.put("sessionData", object);

		AuthRequest request = new AuthRequest(EASE_SDK_URL, AuthMethod.SetSession, parameters,
				EASEWebserviceMethod.EASEWebserviceMethodSetSession);

		SessionInfo info = request.execute();
		Utils.LogD(TAG, info.toString());

		return info;
	}

	public SessionData performGetSessionWithToken(String token) {

		final HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("token", token);

		AuthRequest request = new AuthRequest(EASE_SDK_URL, AuthMethod.GetSession, parameters,
				EASEWebserviceMethod.EASEWebserviceMethodGetSession);

		SessionInfo info = request.execute();
		Utils.LogD(TAG, info.toString());

		// Only the session-data part of the response is returned.
		return info.getSessionData();
	}

	public SessionInfo performUpdateUserAccountWithDictionary(HashMap<String, Object> parameterDictionary,
			String token) {
			// Cloning leaves the caller's map unchanged; the token put next overwrites any token
			// key the dictionary already held. A null dictionary throws NullPointerException here.
			HashMap<String, Object> params = (HashMap<String, Object>) parameterDictionary.clone();
			params.put("token", token);
		 
		AuthRequest request = new AuthRequest(EASE_SDK_URL, AuthMethod.UpdateUserAccount, params,
				EASEWebserviceMethod.EASEWebserviceMethodUpdateUserAccount);

        SessionInfo info = request.execute();
        return info;
	}

	public String performGenerateSessionTokenWithEmail(String email, Number timeout) {

		final HashMap<String, Object> parameters = new HashMap<String, Object>();
		// Uses the same GetToken method and call id as manual token generation, but also sends the
		// email as userId.
		parameters.put("userId", email);
		parameters.put("timeout", timeout);

		AuthRequest request = new AuthRequest(EASE_SDK_URL, AuthMethod.GetToken, parameters,
				EASEWebserviceMethod.EASEWebserviceMethodGetToken);

		SessionInfo info = request.execute();
		Utils.LogD(TAG, info.toString());
		final String token = info.getSessionToken();

		return token;
	}

	public void performUpdateTokenExpirationWithToken(String token) {
		final HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("token", token);

		// This request type takes the method as a string and the call id as a number: UpdateToken
		// is the ninth constant, so toInt gives 9.
		NoResponseRequest request = new NoResponseRequest(EASE_SDK_URL, AuthMethod.UpdateToken.toString(),
				parameters, EASEWebserviceMethod.EASEWebserviceMethodUpdateToken.toInt());

		request.execute();
	}
	
	public SessionInfo loginWithEmail(String email, String password, String devSN, String packname, String appVersion, String sessionToken){
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("email", email);
		parameters.put("password", password);
		parameters.put("sysinfo", Utils.getSysInfoJSON());
		parameters.put("bundleId", Utils.getPackageName());
		// Uses the shared value from setOrgID, which is empty by default.
		parameters.put("orgId", ORG_ID);
		parameters.put("devicesn", devSN);
		parameters.put("devicetype", 2);
		parameters.put("packname", packname);
		parameters.put("version", appVersion);
		parameters.put("sessionToken", sessionToken);
		
		AuthRequest request = new AuthRequest(EASE_SDK_URL, AuthMethod.AuthenticateUser, parameters, EASEWebserviceMethod.EASEWebserviceMethodAuthenticate);
		
		SessionInfo info = request.execute();
		Utils.LogD(TAG, info.toString());
		return info;
		
	}
	
	public SessionInfo thirdPartyLogin(String token){
	    SessionInfo info = null;
	    try{
	        HashMap<String, Object> parameters = new HashMap<String, Object>();
	        parameters.put("sysinfo", Utils.getSysInfoJSON());
	        parameters.put("bundleId", Utils.getPackageName());
	        parameters.put("token", token);
	        AuthRequest request = new AuthRequest(EASE_SDK_URL, AuthMethod.ThirdPartyLogin, parameters, EASEWebserviceMethod.EASEWebserviceMethodThirdPartyLogin);
	        info = request.execute();
	        Utils.LogD(TAG, "thirdPartyLogin response=" + info.toString());

	    } catch (EASError e) {            
            Log.e(TAG, "Error=" + e.getMessage());
        }

    return info;

	}

	public void cancel() {

	}

	// //////////////////////////////////////////////////////////////
	// Utils

	public final String getAppVersion() {
		String versionNumber = null;
		try {
		    Utils.LogD("SDK", "Package name=" + context.getPackageName());
		    Utils.LogD("SDK", "Package info=" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
			// versionName may be null, and the empty check below turns that into the default.
			versionNumber = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// When the lookup fails, versionNumber stays null and also falls back to the default.
			Log.e("SDK", e.getMessage());
		}

		// Fall back to a default version when none is set
		if (Utils.isEmpty(versionNumber)) {
			versionNumber = "1.0";
		}

		return versionNumber;
	}
	
	public static void setDebugMode(boolean debugFlag){
	    // The flag is static, so it applies to every manager.
	    isDebugMode = debugFlag;
	}
	
	public static boolean isDebugMode(){
	    return isDebugMode;
	}
	

}
