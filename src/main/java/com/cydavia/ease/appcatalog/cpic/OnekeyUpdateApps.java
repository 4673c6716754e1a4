/*
 * A single shared instance holds the activity and the map list; setResult must come before
 * startDownLoadInstallApps, whose thread hands each map to InstallDependApps.downLoadInstall in
 * order. Unlike InstallDependApps it has no stop flag, so the whole list runs.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * One-key update: downloads and installs, one after the other on a background thread, every
 * app of the list that ActivityAppList.setAppModelValue builds (keys addDownloaduri, name,
 * bundleId, psk; each entry is an app to install or update).
 */
public class OnekeyUpdateApps {

	private static OnekeyUpdateApps currentObj;

	private Activity activity;

	private List<Map<String, Object>> result;

	public static OnekeyUpdateApps getInstanceObj(Activity activity) {
		if (currentObj == null) {
			currentObj = new OnekeyUpdateApps();
		}
		currentObj.activity = activity;
		return currentObj;
	}

	public static OnekeyUpdateApps getCurrentObj() {
		return currentObj;
	}

	public void setResult(List<Map<String, Object>> result) {
		this.result = result;
	}

	public void startDownLoadInstallApps() {
		final List<Map<String, Object>> list = result;
		new Thread(new Runnable() {
			public void run() {
				for (Map<String, Object> app : list) {
					// The uri is a path on the server, joined to the data URL by downloadResource;
					// psk must be an Integer for the cast below.
					String uri = (String) app.get("addDownloaduri");
					// The file takes the last segment of the path, e.g. "/files/a.apk" gives "a.apk".
					InstallDependApps.downLoadInstall(activity, uri, uri.substring(uri.lastIndexOf("/") + 1),
							(String) app.get("bundleId"), (Integer) app.get("psk"), (String) app.get("name"));
				}
			}
		}).start();
	}
}
