/*
 * A single shared instance holds the dependency list and the activity in front; setAppDownLoadInfo
 * must come before startDownLoadInstallApps, which starts one thread that calls downLoadInstall
 * for each entry in order. Clearing needGoOn stops that loop before the next app, never during a
 * download. downLoadInstall is static and also serves OnekeyUpdateApps: it blocks on the download
 * and file work and posts only its toasts to the UI thread.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.ease.appcatalog.utils.ZipTool;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesDescriptor;

import java.io.File;
import java.util.List;

/**
 * Downloads and installs, one after the other on a background thread, the apps that an app
 * depends on. The object is shared; getInstanceObj gives it the activity in front.
 */
public class InstallDependApps {

	private static final String TAG = "InstallDependApps";

	/** Read by the download loop before each app: false stops it. */
	public static boolean needGoOn = true;

	private static InstallDependApps currentObj;

	private Activity activity;

	private List<DependOnPackagesDescriptor> apps;

	private static String unzippath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/appcatalog/assets";

	/**
	 * The instance is created once; each call replaces its activity, which the running loop reads
	 * before every app, so later apps toast and install from the newest caller's activity.
	 */
	public static InstallDependApps getInstanceObj(Activity activity) {
		if (currentObj == null) {
			currentObj = new InstallDependApps();
		}
		currentObj.activity = activity;
		return currentObj;
	}

	public static InstallDependApps getCurrentObj() {
		return currentObj;
	}

	public void setAppDownLoadInfo(List<DependOnPackagesDescriptor> apps) {
		this.apps = apps;
	}

	public void startDownLoadInstallApps() {
		// Reset first, so a stop left over from an earlier run does not end this one at once.
		needGoOn = true;
		// Captured now: a later setAppDownLoadInfo does not change a run already started.
		final List<DependOnPackagesDescriptor> list = apps;
		new Thread(new Runnable() {
			public void run() {
				for (DependOnPackagesDescriptor app : list) {
					if (!needGoOn) {
						break;
					}
					// applicationsrc is the path on the server, packagename the file name and
					// classname the package the app installs as.
					downLoadInstall(activity, app.getApplicationsrc(), app.getPackagename(),
							app.getClassname(), app.getPsk(), app.getApplicationname());
				}
			}
		}).start();
	}

	/**
	 * Downloads uri from the EASE server into the files directory and, as AppInstallTask does,
	 * records the app and hands the APK to the package installer; a zip (the voice resource
	 * package) is unzipped into appcatalog/assets instead. Runs on the calling (background)
	 * thread; messages go to the activity's UI thread.
	 */
	static void downLoadInstall(final Activity activity, String uri, String fileName, String packageName,
			int psk, final String appName) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, "正在下载" + appName + "...", Toast.LENGTH_SHORT).show();
			}
		});
		// Blocks until the download ends; null means it failed.
		File file = ServerFacade.getServerFacade().downloadResource(activity, uri, activity.getFilesDir(), fileName);
		if (file == null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, appName + "下载失败！", Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}
		// Decided by the saved file name: a zip is unpacked only, with no install record and no
		// installer.
		if (file.getName().endsWith(".zip")) {
			int unzipcode = ZipTool.unzip(file.getAbsolutePath(), unzippath);
			Log.v(TAG, appName + "解压状态码:" + unzipcode);
			return;
		}
		com.cydavia.ease.appcatalog.shared.utils.Utils.recordAppInstallation(activity, packageName, psk);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
