/*
 * Wraps a private SharedPreferences file named "video_version" for string and boolean values. The
 * editor is created once in the constructor, and every setter commits synchronously.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private static final String FILE_NAME = "video_version";

	public SharePreferenceUtil(Context context) {
		sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		editor = sp.edit();
	}
	/** 设置开机录像版本号 */
	public void setStartVideoVersion(String macVersion) {
		// The start-video version uses the file name itself as its key.
		editor.putString(FILE_NAME, macVersion);
		editor.commit();
	}
	/** 获取开机录像版本号 */
	public String getStartVideoVersion() {
		// Returns "" when no version has been stored.
		return sp.getString(FILE_NAME, "");
	}
	public void AddSPData(String key, String val){
		editor.putString(key, val);
		editor.commit();
	}
	public void AddSPData(String key, Boolean b){
		editor.putBoolean(key, b);
		editor.commit();
	}
	public String GetSPData(String key){
		// A missing string key yields "". For booleans, the caller supplies the default.
		return sp.getString(key, "");
	}
	public Boolean GetSPData(String key,Boolean deVal){
		return sp.getBoolean(key, deVal);
	}
}
