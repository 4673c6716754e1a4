/*
 * Each package-added broadcast overwrites the UtilsValue fields and sets installSucces, so they
 * describe only the latest install.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cydavia.sdk.core.utils.UtilsValue;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receives android.intent.action.PACKAGE_ADDED (data scheme "package") and keeps the installed
 * package, its version name and the time in UtilsValue for the install log of ActivityAppList.
 */
public class InstallReceiver extends BroadcastReceiver {

	/**
	 * Set on the first install seen; nothing here sets it back to false.
	 */
	public static boolean installSucces = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			// For a package: URI the scheme-specific part is the bare name, e.g.
			// package:com.example.app gives com.example.app.
			String packageName = intent.getData().getSchemeSpecificPart();
			try {
				UtilsValue.installversion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				// A package that cannot be found gives an empty version rather than null.
				UtilsValue.installversion = "";
			}
			UtilsValue.installname = packageName;
			UtilsValue.currtenttime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			installSucces = true;
			Log.v("InstallReceiver", "安装成功:" + packageName + " " + UtilsValue.installversion);
		}
	}
}
