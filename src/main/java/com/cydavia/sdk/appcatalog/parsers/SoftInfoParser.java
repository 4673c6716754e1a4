/*
 * Builds a SoftInfo from the object under result, or returns null when result is false.
 */
package com.cydavia.sdk.appcatalog.parsers;

import com.cydavia.sdk.appcatalog.model.SoftInfo;
import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SoftInfoParser extends StringParser<SoftInfo>{
	private static final String TAG = "SoftInfoParser";

	@Override
	protected SoftInfo parseData(String data) throws ParseException {
		Utils.LogD(TAG, data);
		SoftInfo softInfo= null;
		try {
			JSONObject json = (JSONObject)new JSONTokener(data).nextValue();
			// optBoolean yields true for an object-valued result, so {"result":false} returns null
			// while {"result":{...}} is parsed. A missing result reaches getJSONObject and fails
			// as ParseException.
			boolean isSuccess=  json.optBoolean("result", true);
			if (isSuccess) {
				 softInfo= extractSoftInfo(json.getJSONObject("result"));
			}
			return  softInfo;
		} catch (JSONException je) {
			throw new ParseException(je.getLocalizedMessage(), data);
		} catch (ArrayIndexOutOfBoundsException aiobe) {
			throw new ParseException(aiobe.getLocalizedMessage());
		} catch (ClassCastException cce) {
			throw new ParseException(cce.getLocalizedMessage());
		}

	}
	
	
	/**
	 * Every field is optional and defaults to "", so an empty object produces a SoftInfo of empty
	 * strings. The url key feeds softurl, and message feeds softmessage.
	 */
	private SoftInfo extractSoftInfo(JSONObject infoJson) throws JSONException {
		SoftInfo softInfo= new SoftInfo();
		softInfo.setVersion(infoJson.optString("version", ""));
		softInfo.setUpdate(infoJson.optString("update", ""));
		softInfo.setSofturl(infoJson.optString("url", ""));
		softInfo.setSoftmessage(infoJson.optString("message", ""));
		softInfo.setServertime(infoJson.optString("servertime", ""));
		softInfo.setTimeinterval(infoJson.optString("timeinterval", ""));
		return softInfo;
	}
}
