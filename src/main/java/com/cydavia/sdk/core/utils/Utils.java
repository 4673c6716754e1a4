/*
 * Static helpers for the SDK: collecting device and OS details into a map or JSON object, holding
 * the device ID and package name, reading key=value config files from assets, and debug logging.
 * As readConfig reads serverurl, udid and bundleid, it passes them to EASEConnectionManager or to
 * this class's fields, so loading the file also applies those settings. LogD writes only when
 * EASEConnectionManager reports debug mode.
 */
package com.cydavia.sdk.core.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.cydavia.sdk.core.EASEConnectionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Utils {

	private final static String TAG = "SDK";
	/**
	 * This stays empty until a non-empty ID is set; empty or null IDs are ignored and the previous
	 * value is kept.
	 */
	private static String UDID = "";
	private static String bundleID = null;
	
	private Utils() {
	}

    public static Map<String, String> getSysInfo()
    {
        Map<String, String> sysInfoMap = new HashMap<String, String>();

        sysInfoMap.put("freeram", EASEConnectionManager.getDevInfo()
                .getAvailMem() + "");
        sysInfoMap.put("manufacturer", android.os.Build.MANUFACTURER);
        sysInfoMap.put("model", android.os.Build.MODEL);
        sysInfoMap.put("name", android.os.Build.DEVICE);
        sysInfoMap.put("osname", "Android");
        sysInfoMap.put("osver", Utils.getOSVersion());
        sysInfoMap.put("sdkVersion", Utils.getSDKVersion() + "");

        // add in screen metrics data
        sysInfoMap.putAll(EASEConnectionManager.getDevInfo().getScreenMetrics());
        sysInfoMap.put("cell_id", EASEConnectionManager.getDevInfo().getUniqueDeviceID());

        return sysInfoMap;
    }

	public static JSONObject getSysInfoJSON() {
		JSONObject sysinfo = new JSONObject();
        
        Map<String, String> sysInfoMap = getSysInfo();

        // If a put throws, the loop stops and the entries added so far are returned.
        try {
            for (Map.Entry<String, String> pair : sysInfoMap.entrySet())
            {
                sysinfo.put(pair.getKey(), pair.getValue());
            }
		} catch (JSONException e) {
			Log.e(Utils.TAG, e.getMessage());
		}

		return sysinfo;
	}
	
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static final void setDeviceID(String id) {

			LogD(Utils.TAG, "UDID=" + id);

			if (!isEmpty(id)) {
				UDID = id;
			}
		
	}

	public static final String getDeviceID() {

		return UDID;
	}

	public static final String getOSVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

    public static final int getSDKVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }
	
	public static final String getPackageName() {
		return bundleID;
	}

	public static final void setPackageName(String id) {
		Log.d(Utils.TAG, "Package name=" + id);
		// Only the first non-empty name sticks, but loading a bundleid config entry through
		// setConfigValue overwrites it regardless.
		if (isEmpty(bundleID)) {
			bundleID = id;
		}

	}

	public static Map<String, String> readConfig(Context context, String confFileName) {

        BufferedReader reader = null;
        Map<String, String> confMap = new HashMap<String, String>();

        AssetManager assMan = context.getAssets();

        try {
            reader = new BufferedReader(new InputStreamReader(assMan.open(confFileName)));

            String s;
            String[] lineComponents;

            String key;
            String value;

            while ((s = reader.readLine()) != null) {

                // A line is a comment only when its first character is #, so an indented # line
                // still goes on to the split.
                if (s.startsWith("#")) {
                    continue;
                }

                lineComponents = s.split("=");

                // Lines that do not split into exactly two parts are dropped: url=a?b=c gives
                // three parts, and key= gives one because split drops trailing empty strings.
                if (lineComponents.length != 2) {
                    continue;
                }


                // Keys are trimmed and lower-cased, so "ServerURL = x" is stored as serverurl
                // mapped to x; a repeated key overwrites the earlier one and is applied again.
                key = lineComponents[0].trim().toLowerCase();
                value = lineComponents[1].trim();

                confMap.put(key, value);

                setConfigValue(key, value);

            }
        } catch (IOException e) {
            // A missing file or a read error is only logged, and whatever was read so far is
            // returned.
            Log.i(TAG, "Error=" + e.getMessage());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {

            }

        }

        return confMap;
    }

    private static void setConfigValue(String key, String value){

        if("serverurl".equals(key)) {
            EASEConnectionManager.setServerURL(value);
        }
        else if ("udid".equals(key)) {
            setDeviceID(value);
        }
        else if ("bundleid".equals(key)) {
            Utils.bundleID = value;
        } else {
            // Unknown keys are only logged here; they still reach the caller through the returned
            // map.
            Log.i(TAG, "Unknown key: " + key + ". Storing.");
        }
    }
    
    public static void LogD(String tag, String message) {
		if (EASEConnectionManager.isDebugMode()) {
			Log.d(tag, "@ " + new Date().toString() + " >> " + message);
		}
	}
}
