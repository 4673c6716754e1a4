/*
 * Logs the user out: it signals other components, calls the server logout, clears the app's
 * activities and returns to the home screen. It also builds resource maps for the app-install flow
 * once, when the class loads, and checks whether a package is installed.
 */
package com.cydavia.ease.appcatalog.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cydavia.ease.appcatalog.AppCatalog;
import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.talsaria.xgx.browsertest.R;

import java.util.HashMap;

public class Utils extends com.cydavia.ease.appcatalog.shared.utils.Utils
{
  private Utils()
  {
  }

	/**
	 * 注销
	 * 
	 * @param activity
	 */
	public static final void doLogout(Activity activity) {
		Intent intent = new Intent();
		// The broadcast action comes from the exit_broatcast entry of app.conf. Receivers for that
		// action get the exit signal before the shared logout steps run.
		final String exitAction = LocalData.readConfig(activity, "app.conf").get("exit_broatcast");
		intent.setAction(exitAction);
		activity.sendBroadcast(intent);
		// Passes a null message; the two-argument form only logs the message.
		doLogout(activity, null);
	}

	/**
	 * 注销
	 * 
	 * @param activity
	 * @param message
	 */
	public static final void doLogout(Activity activity, String message) {
		Log.d("Utils", "activity=" + activity);
		Log.d("Utils", "message=" + message);
		Log.d("Utils", "context=" + activity.getApplicationContext());
		// Uses the application context so the server logout is not tied to the activity that is
		// finished below.
		ServerFacade.getServerFacade().doLogout(
				activity.getApplicationContext());
		// Throws ClassCastException unless the application object is an AppCatalog.
		AppCatalog application = (AppCatalog) activity.getApplication();
		application.getActivityManager().popAllActivityExceptOne(null);
		// Starting the home screen as a new task sends the app to the background before the
		// calling activity finishes.
		Intent intent = new Intent(Intent.ACTION_MAIN);  
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        intent.addCategory(Intent.CATEGORY_HOME);  
        activity.startActivity(intent);
		
		activity.finish();

	}

  /**
   * The same map object is also stored under field_map in appActionRsrcMap, so changes to one show
   * through the other.
   */
  public static HashMap<String,Object> fieldMap =new HashMap<String,Object>();
  public static HashMap<String, Integer> downloadResMap;
  public static HashMap<String,Object> appActionRsrcMap;

  static
  {
    fieldMap.put("empty_message_id",R.id.empty_message);
    fieldMap.put("progress_id",R.id.progressOverlay);
    appActionRsrcMap = new HashMap<String,Object>();
    appActionRsrcMap.put("field_map",fieldMap);
    downloadResMap=new HashMap<String, Integer>();
    downloadResMap.put("title",R.string.install_dialog_title);
    downloadResMap.put("message",R.string.install_dialog_text);
    downloadResMap.put("progress_message",R.string.downloading_i_of_n);
    downloadResMap.put("couldnt_message",R.string.couldnt_download);
    appActionRsrcMap.put("download_rsrc",downloadResMap);
    appActionRsrcMap.put("title_id",R.string.install_app);
    appActionRsrcMap.put("3rd_party_msg_id",R.string.enableUnknownSources);
    appActionRsrcMap.put("no_id",R.string.no);
    appActionRsrcMap.put("yes_id",R.string.yes);
    appActionRsrcMap.put("confirm_msg_id",R.string.confirm_app_install);
  }

  /**
   * 检查APPS的包名是否存在
   * @param context
   * @param packagename 包名
   * @return true表示存在，false表示不存在。
   */
  public static boolean checkApkExist(Context context, String packagename) {
	  
	  // Null or empty names return false without asking PackageManager.
	  if(packagename == null || "".equals(packagename)){
		  return false;
	  }
	  
		try {
			// GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
			// data. A missing name throws NameNotFoundException, which means false.
			context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
