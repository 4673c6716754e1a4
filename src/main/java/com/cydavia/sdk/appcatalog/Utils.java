/*
 * Wraps package lookups and config reading: readConfig passes straight through to the core helper,
 * while the two lookup methods skip the query for names the core isEmpty check rejects and turn a
 * NameNotFoundException into a negative result.
 */
package com.cydavia.sdk.appcatalog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Map;

public final  class Utils {
	
	public static Map<String, String> readConfig(Context context, String confFileName) {
		return com.cydavia.sdk.core.utils.Utils.readConfig(context, confFileName);
	}
	
	/**
	 * Returns true only when getApplicationInfo finds the package; empty names and unknown
	 * packages both give false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean isPackageInstalled = false;
		if (!com.cydavia.sdk.core.utils.Utils.isEmpty(packageName)) {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo ai = null;
			try {
				ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				if (ai != null) {
					isPackageInstalled = true;
				} else {
					isPackageInstalled = false;
				}
			} catch (PackageManager.NameNotFoundException e) {
				// ignore exception.
			}
		}
		return isPackageInstalled;
	}
	
	/**
	 * Returns null instead of throwing when the name is empty or no package matches, so callers
	 * must null-check the result.
	 */
	public static PackageInfo getPackageInstalledInfo(Context context, String packageName) {
		PackageInfo packageInfo = null;
		if (!com.cydavia.sdk.core.utils.Utils.isEmpty(packageName)) {
			PackageManager packageManager = context.getPackageManager();
			try {
				packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				// ignore exception.
			}
		}
		return packageInfo;
	}
}
