/*
 * Builds and shows a titleless dialog from R.layout.alert_dialog with four text lines and a button
 * that closes it. Each line joins a string resource label with a value read at the moment show
 * runs. create wraps an Activity. show then reads the package manager, the device id, the network
 * interfaces and the connection manager's server URL. Any missing value leaves its label alone on
 * the line.
 */
package com.cydavia.ease.appcatalog.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cydavia.ease.appcatalog.cpic.Device;
import com.cydavia.sdk.core.EASEConnectionManager;
import com.talsaria.xgx.browsertest.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The connection info dialog shown on a long press: client version, device SN, local IP and the
 * server in use.
 */
public class LongClickDialogHelper {

	private static final String TAG = "LongClickDialogHelper";

	/**
	 * Used as the dialog's context and to resolve the label strings and the package name.
	 */
	private final Activity activity;

	private LongClickDialogHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The only way to get an instance, since the constructor is private; each call returns a new
	 * helper.
	 */
	public static LongClickDialogHelper create(Activity activity) {
		return new LongClickDialogHelper(activity);
	}

	public void show() {
		final Dialog dialog = new Dialog(activity);
		// The no-title feature must be requested before setContentView, or requestWindowFeature
		// throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_dialog);
		setLine(dialog, R.id.client_version, R.string.cilent_version, getClientVersion());
		setLine(dialog, R.id.sn_code, R.string.sn_code, Device.getDeviceId(activity.getApplicationContext()));
		setLine(dialog, R.id.local_ip, R.string.local_ip, getLocalIp());
		setLine(dialog, R.id.service_ip, R.string.service_ip, EASEConnectionManager.getServerURL());
		// The layout must contain positiveButton; its click only dismisses the dialog.
		dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void setLine(Dialog dialog, int viewId, int labelId, String value) {
		// The cast needs viewId to name a TextView in the dialog's layout; an id missing from it
		// makes view null and setText throws.
		TextView view = (TextView) dialog.findViewById(viewId);
		// A null value gives just the label, as label + "" rather than label followed by the text
		// null.
		view.setText(activity.getString(labelId) + (value != null ? value : ""));
	}

	private String getClientVersion() {
		try {
			// Flag 0 asks for no extra package details; only versionName is read from the result.
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// After this failure the version line shows only its label.
			Log.e(TAG, "Error=" + e.getMessage());
			return null;
		}
	}

	/**
	 * The first IPv4 address of the device that is not a loopback address.
	 */
	private String getLocalIp() {
		try {
			// Interfaces and their addresses are scanned in the order the system lists them, so
			// the first match wins.
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					// IPv6 addresses and 127.x loopback addresses are skipped; when only those
					// exist, the loops end and the method returns null.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			// A failure to list the interfaces is logged and also yields null.
			Log.e(TAG, "Error=" + e.getMessage());
		}
		return null;
	}
}
