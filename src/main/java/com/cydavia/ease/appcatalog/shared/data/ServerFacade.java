/*
 * init builds the only instance and records BUILD_INFO; all other code reaches it through
 * getServerFacade. Every login path ends in keepSession, which empties the DataCellar cache, sets
 * the static loginToken and stores the session through LocalData; doLogout clears the same three.
 * Most data methods forward to the catalog manager, several passing loginToken, so they act for
 * the logged-in user and pass null while nobody is. The token is static but the cache and manager
 * belong to the instance, so a second init keeps the token and replaces the rest.
 */
package com.cydavia.ease.appcatalog.shared.data;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.cydavia.ease.appcatalog.cpic.Device;
import com.cydavia.ease.appcatalog.shared.requests.FileRequest;
import com.cydavia.sdk.appcatalog.EASECatalogManager;
import com.cydavia.sdk.appcatalog.model.AppDescriptor;
import com.cydavia.sdk.appcatalog.model.ClickOnApp;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesInfo;
import com.cydavia.sdk.appcatalog.model.InstallInfo;
import com.cydavia.sdk.appcatalog.model.MyCardInfoDescriptor;
import com.cydavia.sdk.appcatalog.model.NotificationDescriptor;
import com.cydavia.sdk.appcatalog.model.ReadeTimeModel;
import com.cydavia.sdk.appcatalog.model.SoftInfo;
import com.cydavia.sdk.appcatalog.model.SxtbSubareaModel;
import com.cydavia.sdk.appcatalog.model.UpdateMobilePhone;
import com.cydavia.sdk.appcatalog.model.VideoDetail;
import com.cydavia.sdk.core.EASEConnectionManager;
import com.cydavia.sdk.core.EASError;
import com.cydavia.sdk.core.model.SessionInfo;

import java.io.File;
import java.util.List;

/**
 * The app's single access point to the EASE server. It holds the session of the logged-in user
 * and passes each call on to the one EASECatalogManager.
 */
public class ServerFacade {

	private static final String TAG = "ServerFacade";

	/**
	 * Reads as versionName (versionCode); null until init runs, and left as it was if the package
	 * lookup fails.
	 */
	public static String BUILD_INFO;

	private static ServerFacade serverFacade;

	/**
	 * Session token of the current login; null while nobody is logged in.
	 */
	private static String loginToken;

	public EASECatalogManager catalogManager;

	/**
	 * The application context, so the facade never holds on to an activity.
	 */
	private final Context context;

	/**
	 * In-memory cache, emptied on every login attempt and on logout.
	 */
	private final DataCellar cellar = new DataCellar();

	private String userName;

	private ServerFacade(Context context) {
		this.context = context.getApplicationContext();
		// getServerURL is read only here, so this manager keeps the URL that was set before init.
		catalogManager = new EASECatalogManager(EASEConnectionManager.getServerURL());
	}

	/**
	 * Builds the facade. Must run after the server URL is read from app.conf, because the catalog
	 * manager takes its URLs from it.
	 */
	public static void init(Context context) {
		serverFacade = new ServerFacade(context);
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			BUILD_INFO = info.versionName + " (" + info.versionCode + ")";
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Error=" + e.getMessage());
		}
	}

	/**
	 * Returns null until AppCatalog.onCreate has called init.
	 */
	public static ServerFacade getServerFacade() {
		return serverFacade;
	}

	public static String getloginToken() {
		return loginToken;
	}

	public EASECatalogManager getCatalogManager() {
		return catalogManager;
	}

	public boolean isLoggedIn() {
		return loginToken != null;
	}

	public boolean useSSO() {
		// True once the SSO URL is set, which AppCatalog.onCreate takes from the sso_url entry of
		// app.conf.
		return EASEConnectionManager.getSSO_URL() != null;
	}

	public boolean isRemember() {
		// parseBoolean gives false for a missing entry, so nothing stored means not remembered.
		return Boolean.parseBoolean(LocalData.readLoginInfo(context).get("remember"));
	}

	/**
	 * readLoginInfo gives a last_login of 0 once loginValidityPeriod has passed since the last
	 * successful login, or when none is stored.
	 */
	public boolean isRememberMeExpired() {
		// Compares as a string, so only an exact "0" counts as expired.
		return "0".equals(LocalData.readLoginInfo(context).get("last_login"));
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns false when the server answers without a session token. A rejected login throws
	 * EASError with the server's code. Login itself saves the credentials and the remember-me
	 * choice once the login completes.
	 */
	public boolean doLogin(Activity activity, String email, String password, boolean remember,
			long loginTime, String deviceId, String packname, String sessionToken, String version) {
		// doAutoLogin takes version before sessionToken, the reverse of this signature, so the
		// call swaps them into place.
		return doAutoLogin(activity, email, password, deviceId, packname, version, sessionToken);
	}

	/**
	 * Logs in again with the stored credentials, as after the screen comes back on.
	 */
	public boolean doAutoLogin(Context context, String email, String password, String deviceId,
			String packname, String version, String sessionToken) {
		// A refused login throws here, before the cache, the token or the stored session change.
		SessionInfo info = catalogManager.loginWithUsername(context, email, password, deviceId,
				packname, version, sessionToken);
		// Kept even when the server then returns no token.
		userName = email;
		return keepSession(info, deviceId);
	}

	/**
	 * Returns false when the server refuses the token.
	 */
	public boolean doSSOLogin(Activity activity, String token) {
		try {
			SessionInfo info = catalogManager.thirdPartyLogin(activity, token);
			// The device identifier stored with the session is the TelephonyManager one, from
			// Device.
			return keepSession(info, Device.getDeviceId(activity));
		} catch (EASError e) {
			// Unlike the password login, a refused token becomes false instead of an exception,
			// and the previous session stays in place.
			return false;
		}
	}

	/**
	 * Keeps the session that other apps are handed and the support email.
	 */
	private boolean keepSession(SessionInfo info, String devicesn) {
		// Emptied first, so even a failed login drops data cached for the previous user.
		emptyCache();
		// A null info and a missing token both clear the token, so isLoggedIn is false after a
		// failed login.
		loginToken = info != null ? info.getSessionToken() : null;
		if (loginToken == null) {
			return false;
		}
		// Stores the token, the session random value, the login name and the device identifier.
		LocalData.saveLoginInfoByDevice(context, loginToken, info.getSessionRamdom(),
				info.getLoginName(), devicesn);
		LocalData.setSupportEmail(info.getSupportEmail());
		return true;
	}

	public void doLogout(Context context) {
		// The server logout runs before the local state is cleared.
		catalogManager.logoutUser();
		loginToken = null;
		emptyCache();
		// The same save as in keepSession, with nulls in place of the session.
		LocalData.saveLoginInfoByDevice(context, null, null, null, null);
	}

	public void emptyCache() {
		cellar.emptyCellar();
	}

	public void clearMemoryData() {
		emptyCache();
		// Unlike doLogout, this keeps loginToken and the stored session, so the user stays logged
		// in.
		userName = null;
	}

	public List<AppDescriptor> getApps() {
		return catalogManager.fetchAllApplications(loginToken);
	}

	public List<AppDescriptor> getAppsForCategory(int category) {
		return catalogManager.fetchApplicationsByCategory(loginToken, category);
	}

	public List<AppDescriptor> getAppsForPackName(String packName) {
		return catalogManager.fetchApplicationsByPackName(loginToken, packName);
	}

	public DependOnPackagesInfo getDependOnPackages(String packageName, String userName) {
		return catalogManager.getDependOnPackages(packageName, userName);
	}

	public Drawable getImageForPath(String path) {
		return catalogManager.fetchImageForPath(path);
	}

	/**
	 * Downloads a resource, relative to the server's data URL, into dir under fileName. Returns
	 * null when the download fails.
	 */
	public File downloadResource(Context context, String uri, File dir, String fileName) {
		// Only EASError is caught; any other exception reaches the caller.
		try {
			return new FileRequest(context, EASECatalogManager.getServerDataURL(), uri,
					new File(dir, fileName)).execute();
		} catch (EASError e) {
			Log.e(TAG, "Download of " + uri + " failed: " + e.getMessage());
			return null;
		}
	}

	public List<VideoDetail> getVideoInfoByType(Context context, String type) {
		return catalogManager.fetchAllVideoDetailsByType(context, type);
	}

	public SoftInfo getSoftInfoBy(Context context, String devicesn, String currentversion) {
		return catalogManager.fetchSoftInfo(context, devicesn, currentversion);
	}

	public List<NotificationDescriptor> getNotification(String username, String deviceid) {
		return catalogManager.fetchNotificationInfo(username, deviceid);
	}

	public MyCardInfoDescriptor getMyCardInfo(String username, String password, String deviceid) {
		return catalogManager.fetchMyCardInfo(username, password, deviceid);
	}

	public InstallInfo getInstallLog(String deviceSN, String pakageName, String sessionToken,
			String userId, String appVersion, String currentTime) {
		return catalogManager.fetchInstallLog(deviceSN, pakageName, sessionToken, userId,
				appVersion, currentTime);
	}

	public ClickOnApp getClickOnApp(String deviceSN, String pakageName, String sessionToken,
			String userId, String appVersion, String currentTime) {
		return catalogManager.fetchClickOnApp(deviceSN, pakageName, sessionToken, userId,
				appVersion, currentTime);
	}

	public SxtbSubareaModel getSxtbSubarea(String devicesn, String date, String sessionToken,
			String userid) {
		return catalogManager.fetchSubarea(devicesn, date, sessionToken, userid);
	}

	public ReadeTimeModel getReadTime(String devicesn, String date, String data, String userid) {
		return catalogManager.fetchReadTime(devicesn, date, data, userid);
	}

	public UpdateMobilePhone getUpdateMobilePhone(String deviceSN, String empno,
			String sessionToken, String phone, String adminid) {
		return catalogManager.fetchUpdateMobilePhone(deviceSN, empno, sessionToken, phone,
				adminid);
	}
}
