/*
 * Static helpers for device facts: screenWidth and screenHeight are plain shared fields, and
 * getDeviceId asks the TelephonyManager for the device identifier each time it is called.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device: its SN and the screen size that Login measures.
 */
public class Device {

	public static int screenWidth;

	public static int screenHeight;

	/** 设备SN号 (the IMEI, as ServerPing reads it). */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}
