/*
 * performCatalogAppAction turns a server path into a full URL and calls performAppAction. That
 * method either opens a launchable URI or builds an AppInstallTask and hands its start to confirm
 * as the yes action. Every resource id the dialog and the task need comes from rsrcMap by name.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cydavia.sdk.appcatalog.EASECatalogManager;

import java.util.HashMap;
import java.util.Map;

/**
 * App actions of the cpic screens. isEmpty and removeDownloadedFiles come from the shared Utils.
 */
public class Utils extends com.cydavia.ease.appcatalog.shared.utils.Utils {

	/**
	 * For a full download URL (the store's own update, the card app): asks with the dialog of
	 * rsrcMap, then downloads and installs through cpic AppInstallTask. The task is returned
	 * unstarted and runs only when the user confirms. A launchable URI is opened instead and
	 * null returned. installed only tells an update from a first install; both download alike.
	 */
	@SuppressWarnings("unchecked")
	public static AppInstallTask performAppAction(Activity context, Activity activity, final String uri,
			final String name, final String pkg, final int psk, boolean launchable, boolean installed,
			HashMap<String, Object> rsrcMap, String appName) {
		// A launchable uri is viewed as given: no dialog, no download and no task.
		if (launchable) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
			return null;
		}
		// The dialog uses context; activity is handed on to AppInstallTask together with the
		// download_rsrc ids.
		final AppInstallTask task = new AppInstallTask(context, activity,
				(Map<String, Integer>) rsrcMap.get("download_rsrc"), appName);
		confirm(context, rsrcMap, appName, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The task takes strings only, so psk goes as text, e.g. 7 as "7".
				task.execute(uri, name, pkg, "" + psk);
			}
		});
		return task;
	}

	/**
	 * For a catalog app, whose URI is a path on the EASE server: performAppAction on that path
	 * joined to the server's data URL, as the SDK's resource requests join it.
	 */
	public static void performCatalogAppAction(Activity context, Activity activity, String uri, String name,
			String pkg, int psk, boolean launchable, boolean installed, HashMap<String, Object> rsrcMap,
			String appName) {
		// Only a download path gets the prefix, by plain concatenation with no separator added.
		performAppAction(context, activity, launchable ? uri : EASECatalogManager.getServerDataURL() + uri, name,
				pkg, psk, launchable, installed, rsrcMap, appName);
	}

	/**
	 * Shows the install question (confirm_msg_id, given appName as its format argument). While
	 * installs from unknown sources are off, it shows 3rd_party_msg_id instead and yes opens the
	 * security settings.
	 */
	private static void confirm(final Activity context, HashMap<String, Object> rsrcMap, String appName,
			DialogInterface.OnClickListener install) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle((Integer) rsrcMap.get("title_id"))
				.setNegativeButton((Integer) rsrcMap.get("no_id"), null);
		// A missing setting counts as 1, so only an explicit 0 shows the settings prompt.
		if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1) == 0) {
			builder.setMessage((Integer) rsrcMap.get("3rd_party_msg_id"))
					.setPositiveButton((Integer) rsrcMap.get("yes_id"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// This yes only opens settings; nothing is installed, and the action
							// must be started again.
							context.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
						}
					});
		} else {
			builder.setMessage(context.getString((Integer) rsrcMap.get("confirm_msg_id"), appName))
					.setPositiveButton((Integer) rsrcMap.get("yes_id"), install);
		}
		builder.show();
	}
}
