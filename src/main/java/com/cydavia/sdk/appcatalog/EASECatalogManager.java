/*
 * Wraps a remote catalog web service for Android callers. Each public method builds a parameter
 * map, gives it to a request object bound to one of the static endpoint URLs, and runs it
 * synchronously. Most methods catch EASError, log it and pass it to parseAsError, then return an
 * empty list, null or a default object; parseAsError can rethrow, so callers may still see the
 * error. The endpoint URLs are static: they are set once from EASEConnectionManager.getServerURL()
 * and rewritten by every constructor call. The session state is _token and connectionManager: the
 * login methods fill them, registerEnterpriseCatalog and sendRetainerTickForToken rely on them,
 * and logoutUser clears them.
 */
package com.cydavia.sdk.appcatalog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.cydavia.sdk.appcatalog.model.AppDescriptor;
import com.cydavia.sdk.appcatalog.model.AppDetails;
import com.cydavia.sdk.appcatalog.model.CategoryDescriptor;
import com.cydavia.sdk.appcatalog.model.ClickOnApp;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesInfo;
import com.cydavia.sdk.appcatalog.model.InstallInfo;
import com.cydavia.sdk.appcatalog.model.MediaGroupDescriptor;
import com.cydavia.sdk.appcatalog.model.MediumDescriptor;
import com.cydavia.sdk.appcatalog.model.MyCardInfoDescriptor;
import com.cydavia.sdk.appcatalog.model.NotificationDescriptor;
import com.cydavia.sdk.appcatalog.model.ReadeTimeModel;
import com.cydavia.sdk.appcatalog.model.SoftInfo;
import com.cydavia.sdk.appcatalog.model.SxtbSubareaModel;
import com.cydavia.sdk.appcatalog.model.UpdateMobilePhone;
import com.cydavia.sdk.appcatalog.model.VideoDetail;
import com.cydavia.sdk.appcatalog.ws.CatalogAppDetailsRequest;
import com.cydavia.sdk.appcatalog.ws.CatalogAppIconRequest;
import com.cydavia.sdk.appcatalog.ws.CatalogAppRequest;
import com.cydavia.sdk.appcatalog.ws.CatalogCategoryRequest;
import com.cydavia.sdk.appcatalog.ws.CatalogMethod;
import com.cydavia.sdk.appcatalog.ws.ClickOnAppRequest;
import com.cydavia.sdk.appcatalog.ws.CpicSSoRequestValidateRequest;
import com.cydavia.sdk.appcatalog.ws.DependOnPackagesRequest;
import com.cydavia.sdk.appcatalog.ws.EASWebserviceMethod;
import com.cydavia.sdk.appcatalog.ws.ImageRequest;
import com.cydavia.sdk.appcatalog.ws.InstallAppInfoRequest;
import com.cydavia.sdk.appcatalog.ws.MediaGroupsRequest;
import com.cydavia.sdk.appcatalog.ws.MediaItemsRequest;
import com.cydavia.sdk.appcatalog.ws.MyCardInfoRequest;
import com.cydavia.sdk.appcatalog.ws.NotificationInfoRequest;
import com.cydavia.sdk.appcatalog.ws.RecodeTimeRequest;
import com.cydavia.sdk.appcatalog.ws.ScreenShotRequest;
import com.cydavia.sdk.appcatalog.ws.SoftInfoRequest;
import com.cydavia.sdk.appcatalog.ws.SxtbSubareaRequest;
import com.cydavia.sdk.appcatalog.ws.UpdateMobilePhoneRequest;
import com.cydavia.sdk.appcatalog.ws.VideoDetailsRequest;
import com.cydavia.sdk.appcatalog.ws.YesNoRequest;
import com.cydavia.sdk.core.EASEConnectionManager;
import com.cydavia.sdk.core.EASError;
import com.cydavia.sdk.core.model.SessionInfo;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.NoResponseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EASECatalogManager {

	private static final String TAG = "Catalog"; // log tag

	// URLs to hit the EASE server.
	private static String EASE_SERVER = EASEConnectionManager.getServerURL();
	/**
	 * Endpoint for the methods that start from makeParamsMap, so every request to it carries a
	 * bundleId entry.
	 */
	private static String EASE_SDK_URL = EASE_SERVER
			+ "/public-ease-sdk.interface.php";
	/**
	 * The public URL and the client-log URL start from the same class-load server, and the
	 * constructor rebuilds them from its server_url.
	 */
	private static String EASE_SDK_PUBLIC_URL = EASE_SERVER
			+ "/public-ease-sdk.interface.php";
	/**
	 * Only fetchReadTime sends to this client-log endpoint.
	 */
	private static String EASE_SDK_PUBLIC_UAR_READTIME = EASE_SERVER
			+ "/public-client-log.interface.php";
	/**
	 * Bare server base with no interface path. ImageRequest resolves image paths against it, and
	 * getServerDataURL exposes it to other classes.
	 */
	private static String EASE_DATA_URL = EASE_SERVER;
	/**
	 * Set from the SessionInfo in loginWithUsername, or from the argument in thirdPartyLogin, and
	 * cleared by logoutUser. Only registerEnterpriseCatalog reads it, through getToken; the fetch
	 * methods use the token passed to them instead.
	 */
	private String _token;
	/**
	 * Null until loginWithUsername or registerEnterpriseCatalog creates it, and null again after
	 * logoutUser. thirdPartyLogin and sendRetainerTickForToken call it without creating it first,
	 * so one of those two must have run beforehand.
	 */
	private EASEConnectionManager connectionManager;

	/**
	 * Rewrites the shared static URLs, which changes them for every instance and for
	 * getServerDataURL().
	 */
	public EASECatalogManager(String server_url) {
		EASE_SERVER = server_url;
		// With a server_url of S, both SDK URLs become S + "/public-ease-sdk.interface.php". Plain
		// concatenation means a trailing slash in S produces a double slash in the path.
		EASE_SDK_URL = EASE_SERVER + "/public-ease-sdk.interface.php";
		EASE_SDK_PUBLIC_URL = EASE_SERVER + "/public-ease-sdk.interface.php";
		EASE_SDK_PUBLIC_UAR_READTIME = EASE_SERVER + "/public-client-log.interface.php";
		EASE_DATA_URL = EASE_SERVER;
		Utils.LogD(TAG, "URL=" + EASE_SDK_URL);
	}

	/**
	 * Returns null before any login and after logoutUser.
	 */
	public String getToken() {
		return _token;
	}

	/**
	 * Static, so it returns the base set by the most recently constructed instance, or the
	 * class-load value if no instance exists.
	 */
	public static String getServerDataURL() {
		return EASE_DATA_URL;
	}

	/**
	 * Builds a new connection manager on every call, replacing any earlier one. _token then holds
	 * the session token from this login's SessionInfo.
	 */
	public SessionInfo loginWithUsername(Context context, String username,
			String password, String deviceId, String packname,
			String version, String sessionToken) {

		connectionManager = new EASEConnectionManager(context);
		SessionInfo eSessionInfo = connectionManager.loginWithEmail(username,
				password, deviceId, packname, version, sessionToken);
		_token = eSessionInfo.getSessionToken();

		Utils.LogD(TAG, "Session token received");
		return eSessionInfo;
	}

	/**
	 * The token is stored before registering because registerEnterpriseCatalog reads it through
	 * getToken. A failed registration is only logged, and the login still goes to
	 * connectionManager.thirdPartyLogin. That call depends on the manager that registration
	 * creates when none exists.
	 */
	public SessionInfo thirdPartyLogin(Context context, String token) {

		_token = token;

		// register the user and device with the enterprise catalog
		if (!registerEnterpriseCatalog(context)) {
			Utils.LogD(TAG,
					"ssoAssociateDeviceWithUser: FAILED to register enterprise catalog. Continuing anyway ...");
		}
		return connectionManager.thirdPartyLogin(token);
	}

	/**
	 * Returns false only when an EASError is caught and parseAsError does not rethrow it. In every
	 * other case it returns true after logging the server's yes/no answer.
	 */
	public Boolean registerEnterpriseCatalog(Context context) {
		YesNoRequest request;
		Boolean response = false;
		try {
			HashMap<String, Object> params = makeParamsMap();
			params.put("token", getToken());
			params.put("udid", Utils.getDeviceID());
			// Created here when needed, because the version number below comes from the connection
			// manager even if no login has happened yet.
			if (connectionManager == null) {
				connectionManager = new EASEConnectionManager(context);
			}
			String version = connectionManager.getAppVersion();
			params.put("versionNum", version);
			// Overwrites the bundleId that makeParamsMap put in with the Context's package name,
			// so this request sends the package name of the calling app.
			params.put("bundleId", context.getPackageName());
			request = new YesNoRequest(EASE_SDK_URL,
					CatalogMethod.RegisterEnterpriseCatalog, params,
					EASWebserviceMethod.EASWebserviceMethodRegisterEnterpriseCatalog);
			response = request.execute();
			Utils.LogD(TAG, "RegisterEnterpriseCatalog response="
					+ response.toString());
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			return false;
		}
		return true;
	}

	/**
	 * Uses the token argument, not the stored _token. Any caught error ends in an empty list
	 * rather than null, so callers can iterate the result directly.
	 */
	public List<AppDescriptor> fetchAllApplications(String token) {
		List<AppDescriptor> appList;

		try {
			CatalogAppRequest request;

			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);

			request = new CatalogAppRequest(EASE_SDK_URL,
					CatalogMethod.GetAllApps, params,
					EASWebserviceMethod.EASWebserviceMethodAllApps);
			appList = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			appList = new ArrayList<AppDescriptor>();
		}

		return appList;
	}

	/**
	 * Sends to the public endpoint with a bare map, so no bundleId or token goes with the type.
	 * Returns an empty list on a caught error.
	 */
	public List<VideoDetail> fetchAllVideoDetailsByType(Context context,
			String type) {

		List<VideoDetail> videodetailList;
		try {
			VideoDetailsRequest request;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("type", type);
			request = new VideoDetailsRequest(EASE_SDK_PUBLIC_URL,
					CatalogMethod.GetVideoPathInfoUrl, params,
					EASWebserviceMethod.EASWebserviceMethodALLVIDEOS);
			videodetailList = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			videodetailList = new ArrayList<VideoDetail>();
		}
		return videodetailList;
	}

	// 获取软件更新信息
	public SoftInfo fetchSoftInfo(Context context, String devicesn,
			String currentversion) {

		// Returns null on a caught error, unlike the list-returning methods, so callers must check
		// for null before reading update fields.
		SoftInfo softinfo;
		try {
			SoftInfoRequest request;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("devicesn", devicesn);
			params.put("currentversion", currentversion);
			request = new SoftInfoRequest(EASE_SDK_PUBLIC_URL,
					CatalogMethod.GetSoftInfoUrl, params,
					EASWebserviceMethod.EASWebserviceMethodALLVIDEOS);
			softinfo = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			softinfo = null;
		}
		return softinfo;
	}

	// 获取Mycard信息
	public MyCardInfoDescriptor fetchMyCardInfo(String username,
			String password, String deviceid) {

		// On a caught error this returns a freshly constructed descriptor with default fields, not
		// null. A failed call therefore looks like an empty card to the caller.
		MyCardInfoDescriptor cardInfo;
		try {
			MyCardInfoRequest request;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("username", username);
			params.put("password", password);
			params.put("deviceid", deviceid);
			request = new MyCardInfoRequest(EASE_SDK_PUBLIC_URL,
					CatalogMethod.GetMyCardInfo, params,
					EASWebserviceMethod.EASWebserviceMethodALLVIDEOS);
			cardInfo = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			cardInfo = new MyCardInfoDescriptor();
		}

		return cardInfo;
	}

	// 获取消息
	public List<NotificationDescriptor> fetchNotificationInfo(String username,
			String deviceid) {

		// Only username and deviceid are sent; the result falls back to an empty list on a caught
		// error.
		List<NotificationDescriptor> notifications;
		try {
			NotificationInfoRequest request;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("username", username);
			params.put("deviceid", deviceid);
			request = new NotificationInfoRequest(EASE_SDK_PUBLIC_URL,
					CatalogMethod.GetNotification, params,
					EASWebserviceMethod.EASWebserviceMethodALLVIDEOS);
			notifications = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			notifications = new ArrayList<NotificationDescriptor>();
		}

		return notifications;
	}

	/**
	 * Sends the package name under the "packname" key together with the token and bundleId.
	 * Returns an empty list on a caught error.
	 */
	public List<AppDescriptor> fetchApplicationsByPackName(String token,
			String packName) {
		List<AppDescriptor> appList;

		try {
			CatalogAppRequest request;

			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);
			params.put("packname", packName);

			request = new CatalogAppRequest(EASE_SDK_URL,
					CatalogMethod.GetAppsByPackName, params,
					EASWebserviceMethod.EASWebserviceMethodAppsByCategory);
			appList = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			appList = new ArrayList<AppDescriptor>();
		}
		return appList;

	}

	/**
	 * The category id is put into the map as the given Number, not converted to a string here.
	 */
	public List<AppDescriptor> fetchApplicationsByCategory(String token,
			Number category) {
		List<AppDescriptor> appList;

		try {
			CatalogAppRequest request;

			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);
			params.put("category", category);

			request = new CatalogAppRequest(EASE_SDK_URL,
					CatalogMethod.GetAppsByCategory, params,
					EASWebserviceMethod.EASWebserviceMethodAppsByCategory);
			appList = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			appList = new ArrayList<AppDescriptor>();
		}
		return appList;
	}

	/**
	 * Sends the query text unchanged under "query"; an empty list comes back on a caught error.
	 */
	public List<AppDescriptor> fetchApplicationsWithSearchQuery(String token,
			String query) {
		List<AppDescriptor> appList;

		try {
			CatalogAppRequest request;

			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);
			params.put("query", query);

			request = new CatalogAppRequest(EASE_SDK_URL,
					CatalogMethod.Search, params,
					EASWebserviceMethod.EASWebserviceMethodAppsWithSearchQuery);
			appList = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			appList = new ArrayList<AppDescriptor>();
		}
		return appList;
	}

	/**
	 * Returns null on a caught error, so detail screens need a null check.
	 */
	public AppDetails fetchApplicationDetailsForVersion(String token,
			Number version) {
		AppDetails details;

		try {
			CatalogAppDetailsRequest request;

			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);
			params.put("version", version);

			request = new CatalogAppDetailsRequest(EASE_SDK_URL,
					CatalogMethod.GetAppDetails, params,
					EASWebserviceMethod.EASWebserviceMethodAppDetailsForVersion);
			details = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			details = null;
		}

		return details;
	}

	/**
	 * The appID argument is sent under the "version" key, the same key that the screenshot and
	 * media methods use for their version numbers. Returns an empty list on a caught error.
	 */
	public List<MediumDescriptor> fetchInstallFilesForVersion(String token,
			Number appID) {

		List<MediumDescriptor> fileList;

		try {
			MediaItemsRequest request;

			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);
			params.put("version", appID);

			request = new MediaItemsRequest(EASE_SDK_URL,
					CatalogMethod.GetInstallFiles, params,
					EASWebserviceMethod.EASWebserviceMethodInstallFilesForAppVersion);

			fileList = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			fileList = new ArrayList<MediumDescriptor>();
		}

		return fileList;

	}

	/**
	 * Lists apps recorded as installed for the token's user, with an empty list on a caught error.
	 */
	public List<AppDescriptor> fetchInstallsForUser(String token) {
		List<AppDescriptor> appList;

		try {
			CatalogAppRequest request;

			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);

			request = new CatalogAppRequest(EASE_SDK_URL,
					CatalogMethod.GetInstallsForUser, params,
					EASWebserviceMethod.EASWebserviceMethodInstallsForUser);
			appList = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			appList = new ArrayList<AppDescriptor>();
		}

		return appList;
	}

	/**
	 * Returns a server-relative path rather than an image, or null on a caught error. The path can
	 * be passed to fetchImageForPath to load the picture.
	 */
	public String fetchIconPathForApp(String token, Number appID) {
		String iconPath;
		try {
			CatalogAppIconRequest request;

			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);
			params.put("app", appID);

			request = new CatalogAppIconRequest(EASE_SDK_URL,
					CatalogMethod.GetIconForApp, params,
					EASWebserviceMethod.EASWebserviceMethodIconForApp);
			iconPath = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			iconPath = null;

		}

		return iconPath;
	}

	/**
	 * Resolves imagePath against EASE_DATA_URL and sends neither a token nor a bundleId. Returns
	 * null when the request fails and parseAsError does not rethrow.
	 */
	public Drawable fetchImageForPath(String imagePath) {
		Drawable image;

		try {
			ImageRequest request;
			request = new ImageRequest(EASE_DATA_URL, imagePath);
			image = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			image = null;
		}

		return image;
	}

	/**
	 * Returns an empty list on a caught error.
	 */
	public List<CategoryDescriptor> fetchCategoriesForUser(String token) {
		List<CategoryDescriptor> category;
		try {
			CatalogCategoryRequest request;
			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);
			request = new CatalogCategoryRequest(EASE_SDK_URL,
					CatalogMethod.GetCategoriesByUser, params,
					EASWebserviceMethod.EASWebserviceMethodCategoriesForUser);

			category = request.execute();

		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			category = new ArrayList<CategoryDescriptor>();
		}

		return category;
	}

	/**
	 * Returns an empty list on a caught error.
	 */
	public List<MediumDescriptor> fetchApplicationScreenshotsForVersion(
			String token, Number version) {

		List<MediumDescriptor> screenShots;

		try {
			ScreenShotRequest request;

			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);
			params.put("version", version);

			request = new ScreenShotRequest(EASE_SDK_URL,
					CatalogMethod.GetScreenShots, params,
					EASWebserviceMethod.EASWebserviceMethodScreenshotsForVersion);
			screenShots = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			screenShots = new ArrayList<MediumDescriptor>();
		}

		return screenShots;
	}

	/**
	 * Uses the same request class as fetchInstallFilesForVersion but a different catalog method,
	 * so the server decides which media are listed.
	 */
	public List<MediumDescriptor> fetchApplicationMediaForVersion(String token,
			Number version) {

		List<MediumDescriptor> media;
		try {
			MediaItemsRequest request;

			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);
			params.put("version", version);

			request = new MediaItemsRequest(
					EASE_SDK_URL,
					CatalogMethod.GetMediaForApp,
					params,
					EASWebserviceMethod.EASWebserviceMethodMediaForVersion);

			media = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			media = new ArrayList<MediumDescriptor>();
		}

		return media;
	}

	/**
	 * NoResponseRequest takes the string form of the catalog method and the int form of the
	 * webservice id. Errors here are only logged and never passed to parseAsError, so this method
	 * never rethrows from its catch.
	 */
	public void clearRatingsCache(String token, Number appPsk) {

		try {
			NoResponseRequest request;

			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);
			params.put("appPsk", appPsk);

			request = new NoResponseRequest(
					EASE_SDK_URL,
					CatalogMethod.ClearRatingsCache.toString(),
					params,
					EASWebserviceMethod.EASWebserviceMethodClearRatingsCache
							.toInt());

			request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());

		}

	}

	/**
	 * Starts at -1. It becomes the int id of EASWebserviceMethodRequestAppForDownload only when
	 * the server answers yes. A "no" answer, or a caught error that parseAsError does not rethrow,
	 * leaves -1.
	 */
	public int requestApplicationForDownload(String token, Number appID) {

		YesNoRequest request;
		Boolean response = false;
		int code = -1; // bad request

		try {
			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);
			params.put("app", appID);

			request = new YesNoRequest(
					EASE_SDK_URL,
					CatalogMethod.RequestAppForDownload,
					params,
					EASWebserviceMethod.EASWebserviceMethodRequestAppForDownload);

			response = request.execute();
			if (response) {
				code = EASWebserviceMethod.EASWebserviceMethodRequestAppForDownload
						.toInt();
			}
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
		}

		return code;
	}

	/**
	 * The server's yes/no answer is discarded, so callers cannot tell whether the request was
	 * marked complete.
	 */
	public void markDownloadRequestComplete(String token, Number requestID) {

		YesNoRequest request;

		try {
			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);
			params.put("download", requestID);

			request = new YesNoRequest(
					EASE_SDK_URL,
					CatalogMethod.MarkDownloadComplete,
					params,
					EASWebserviceMethod.EASWebserviceMethodMarkDownloadComplete);
			request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
		}
	}

	/**
	 * Returns an empty list on a caught error. The group ids it returns can be passed to
	 * fetchMediaItemsForGroup.
	 */
	public List<MediaGroupDescriptor> fetchMediaGroupsWithToken(String token) {

		List<MediaGroupDescriptor> mediaGroups;

		try {
			MediaGroupsRequest request;

			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);

			request = new MediaGroupsRequest(
					EASE_SDK_URL,
					CatalogMethod.GetMediaGroups,
					params,
					EASWebserviceMethod.EASWebserviceMethodGetMediaGroups);

			mediaGroups = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			mediaGroups = new ArrayList<MediaGroupDescriptor>();
		}

		return mediaGroups;
	}

	/**
	 * Sends the group id under "group"; an empty list comes back on a caught error.
	 */
	public List<MediumDescriptor> fetchMediaItemsForGroup(String token,
			Number groupID) {

		List<MediumDescriptor> mediaItems;

		try {
			MediaItemsRequest request;

			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);
			params.put("group", groupID);

			request = new MediaItemsRequest(
					EASE_SDK_URL,
					CatalogMethod.GetMediaForGroup,
					params,
					EASWebserviceMethod.EASWebserviceMethodGetMediaForGroup);

			mediaItems = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			mediaItems = new ArrayList<MediumDescriptor>();
		}

		return mediaItems;
	}

	/**
	 * Returns an empty list on a caught error.
	 */
	public List<MediumDescriptor> fetchMediaForUser(String token) {

		List<MediumDescriptor> mediaItems;

		try {
			MediaItemsRequest request;

			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);

			request = new MediaItemsRequest(
					EASE_SDK_URL,
					CatalogMethod.GetAllMediaForUser,
					params,
					EASWebserviceMethod.EASWebserviceMethodGetMediaForUser);

			mediaItems = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			mediaItems = new ArrayList<MediumDescriptor>();
		}

		return mediaItems;
	}

	/**
	 * Returns an empty list on a caught error, so "no updates" and "request failed" look the same
	 * to the caller.
	 */
	public List<AppDescriptor> fetchUpdatesForUserToken(String token) {

		List<AppDescriptor> appList;

		try {
			CatalogAppRequest request;

			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);

			request = new CatalogAppRequest(
					EASE_SDK_URL,
					CatalogMethod.UpdatesForUserCPIC,
					params,
					EASWebserviceMethod.EASWebserviceMethodGetUpdatesForUser);
			appList = request.execute();
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			appList = new ArrayList<AppDescriptor>();
		}

		return appList;
	}

	/**
	 * After this, sendRetainerTickForToken needs a new login first. registerEnterpriseCatalog can
	 * still run because it recreates the connection manager itself.
	 */
	public void logoutUser() {
		_token = null;
		connectionManager = null;
	}

	/*
	 * Rethrows errors with a cause; otherwise throws an EASError when the
	 * error JSON carries a negative code under "error" or "!error".
	 */
	public static void parseAsError(EASError e) {

		// An error that wraps a cause is rethrown unchanged, so the caller's fallback value is
		// never returned. EASError must be unchecked, because this method declares no throws
		// clause.
		if (e.getCause() != null) {
			throw e;
		}

		String errorJSON = e.getJSONString();
		// With no JSON body the method returns normally, and the caller goes on to its empty or
		// null fallback.
		if (!Utils.isEmpty(errorJSON)) {
			try {

				// If the text is a JSON array or a plain value, the cast fails with a
				// ClassCastException. That exception is swallowed, and the method returns
				// normally.
				JSONObject errorObject = (JSONObject) new JSONTokener(errorJSON)
						.nextValue();
				JSONObject errorEntry = (JSONObject) errorObject.opt("error");

				if (errorEntry != null) {
					// For example, {"error":{"code":-3,"error":"x"}} throws EASError(-3, "x"). A
					// code of 0 or above returns normally. A missing code or message raises a
					// JSONException, which is swallowed.
					int errorCode = errorEntry.getInt("code");
					if (errorCode < 0) {
						throw new EASError(errorCode,
								errorEntry.getString("error"));
					}
				} else {
					// Checked only when there is no "error" key. Under "!error" the text is read
					// from "message" instead of "error".
					errorEntry = (JSONObject) errorObject.opt("!error");
					if (errorEntry != null) {
						int errorCode = errorEntry.getInt("code");
						if (errorCode < 0) {
							throw new EASError(errorCode,
									errorEntry.getString("message"));
						}
					}
				}
			} catch (JSONException e1) {
			} catch (ClassCastException e2) {
			}
		}
	}

	/**
	 * Returns a new map on each call so callers can add keys freely. Every map it makes starts
	 * with bundleId set to Utils.getPackageName().
	 */
	private static HashMap<String, Object> makeParamsMap() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("bundleId", Utils.getPackageName());
		return params;
	}

	/**
	 * Requires a prior loginWithUsername or registerEnterpriseCatalog, since connectionManager is
	 * used here without being created.
	 */
	public void sendRetainerTickForToken(String token) {
		connectionManager.performUpdateTokenExpirationWithToken(token);
	}

	/**
	 * Returns false on a "no" answer or on a caught error that parseAsError does not rethrow.
	 */
	public boolean registerForPushNotifications(String token, String regId) {

		YesNoRequest request;
		boolean response = false;

		try {
			HashMap<String, Object> params = makeParamsMap();
			params.put("token", token);
			params.put("regId", regId);

			request = new YesNoRequest(
					EASE_SDK_URL,
					CatalogMethod.RegisterForNotifications,
					params,
					EASWebserviceMethod.EASWebserviceMethodRegisterForNotifications);

			response = request.execute();

		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
		}

		return response;
	}

	// validate an SSO session
	public String CpicSSoRequestValidate(String sessionToken,
			String sessionRandom, String userid, String devicesn) {
		// There is no catch here, so an EASError from execute reaches the caller directly. The map
		// holds only the four session values and no bundleId. The server's string result is
		// returned as-is.
		CpicSSoRequestValidateRequest request;
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		params.put("sessionToken",sessionToken);
		params.put("sessionRandom", sessionRandom);
		params.put("userid", userid);
		params.put("devicesn", devicesn);
	    request=new CpicSSoRequestValidateRequest(
	    		EASE_SDK_PUBLIC_URL,
	    		CatalogMethod.CpicSSoRequestValidate,
	    		params,
	    		EASWebserviceMethod.EASEWebserviceMethodAuthenticate);
      
	    String result = request.execute();
	   	return result; 
	}

	// get the application env
	public DependOnPackagesInfo getDependOnPackages (String apkName, String empno) {
		DependOnPackagesRequest request;
		// This initial object is replaced by the request's result. As in CpicSSoRequestValidate,
		// an EASError is not caught here and propagates to the caller.
		DependOnPackagesInfo dependonpackageinfo = new DependOnPackagesInfo();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		params.put("applicationname", apkName);
		params.put("empno", empno);
		request=new DependOnPackagesRequest(
				EASE_SDK_PUBLIC_URL, 
				CatalogMethod.GetApplicationEnv,
				params,
				EASWebserviceMethod.EASEWebserviceMethodGetApplicationEnv);
		dependonpackageinfo = request.execute();
		return dependonpackageinfo;
	}
	
	
	// retrieve reading data msg
	public ReadeTimeModel fetchReadTime(String devicesn, String date,
			String data, String userid) {

		// Builds a bare map of four strings and returns null on a caught error. The verbose log
		// line includes the client-log URL in front of the result's text.
		ReadeTimeModel readTime;
		try {
			RecodeTimeRequest request;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("devicesn", devicesn);
			params.put("date", date);
			params.put("data", data);
			params.put("userid", userid);
			request = new RecodeTimeRequest(EASE_SDK_PUBLIC_UAR_READTIME,
					CatalogMethod.GetReadTime, params,
					EASWebserviceMethod.EASWebserviceMethodRegisterRecoedCatalog);
			readTime = request.execute();
			Log.v("QXF", EASE_SDK_PUBLIC_UAR_READTIME + readTime.toString());
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			readTime = null;
		}
		return readTime;
	}

	// retrieve sxtb subarea msg
	public SxtbSubareaModel fetchSubarea(String devicesn, String date,
			String sessionToken, String userid) {

		// Sends to the public SDK endpoint with a bare map and returns null on a caught error.
		SxtbSubareaModel sxtbSubarea;
		try {
			SxtbSubareaRequest request;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("devicesn", devicesn);
			params.put("date", date);
			params.put("sessionToken", sessionToken);
			params.put("userid", userid);
			request = new SxtbSubareaRequest(
					EASE_SDK_PUBLIC_URL,
					CatalogMethod.GetSXTBsubarea,
					params,
					EASWebserviceMethod.EASWebserviceMethodRegisterEnterpriseCatalog);
			sxtbSubarea = request.execute();
			Log.v("QXF", sxtbSubarea.toString());
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			sxtbSubarea = null;
		}
		return sxtbSubarea;
	}

	// retrieve Install log
	public InstallInfo fetchInstallLog(String deviceSN, String pakageName,
			String sessionToken, String userId, String appVersion,
			String currentTime) {

		// Sends the six install values as given, keeping the "pakageName" spelling as the key.
		// Returns null on a caught error.
		InstallInfo installLog;
		try {
			InstallAppInfoRequest request;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("deviceSN", deviceSN);
			params.put("pakageName", pakageName);
			params.put("sessionToken", sessionToken);
			params.put("userId", userId);
			params.put("appVersion", appVersion);
			params.put("currentTime", currentTime);
			request = new InstallAppInfoRequest(EASE_SDK_PUBLIC_URL,
					CatalogMethod.GetInstallAppLog, params,
					EASWebserviceMethod.EASWebserviceMethodRegisterInstallAppCatalog);
			installLog = request.execute();
			Log.v("QXF", installLog.toString());
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			installLog = null;
		}
		return installLog;
	}

    // 点击App状态信息并上传
	public ClickOnApp fetchClickOnApp(String deviceSN, String pakageName,
			String sessionToken, String userId, String appVersion,
			String currentTime) {

		// Builds the same six keys as fetchInstallLog but sends them through a different catalog
		// method. Returns null on a caught error.
		ClickOnApp responseApp;
		try {
			ClickOnAppRequest request;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("deviceSN", deviceSN);
			params.put("pakageName", pakageName);
			params.put("sessionToken", sessionToken);
			params.put("userId", userId);
			params.put("appVersion", appVersion);
			params.put("currentTime", currentTime);
			request = new ClickOnAppRequest(
					EASE_SDK_PUBLIC_URL,
					CatalogMethod.GetClickOnApp,
					params,
					EASWebserviceMethod.EASWebserviceMethodRegisterClickOnAppCatalog);
			responseApp = request.execute();
			Log.v("QXF", responseApp.toString());
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			responseApp = null;
		}
		return responseApp;
	}

    // update the mobile phone
	public UpdateMobilePhone fetchUpdateMobilePhone(String deviceSN,
			String empno, String sessionToken, String phone, String adminid) {

		// The adminid argument is sent under the key "adminId". Returns null on a caught error.
		UpdateMobilePhone response;
		try {
			UpdateMobilePhoneRequest request;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("deviceSN", deviceSN);
			params.put("empno", empno);
			params.put("sessionToken", sessionToken);
			params.put("phone", phone);
			params.put("adminId", adminid);
			request = new UpdateMobilePhoneRequest(
					EASE_SDK_PUBLIC_URL,
					CatalogMethod.GetPhoneMobile,
					params,
					EASWebserviceMethod.EASWebserviceMethodRegisterClickOnAppCatalog);
			response = request.execute();
			Log.v("QXF", response.toString());
		} catch (EASError e) {
			Log.e(TAG, "Error=" + e.getMessage());
			EASECatalogManager.parseAsError(e);
			response = null;
		}
		return response;
	}

}
