package com.cydavia.sdk.appcatalog.parsers;

import android.util.Log;

import com.cydavia.sdk.appcatalog.model.NotificationDescriptor;
import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NotificationInfoParser extends StringParser<List<NotificationDescriptor>> {
	
	private static final String TAG = "NotificationDescriptor";

	/**
	 * Returns an empty list when "result" is false. A missing "result" falls back to true and then
	 * fails as a non-array, so it raises a ParseException rather than giving an empty list.
	 */
	@Override
	protected List<NotificationDescriptor> parseData(String data) throws ParseException {
		Utils.LogD("NotificationDescriptor Parser", data);
		  Log.d("qxf", "NotificationDescriptor:" + data);
		List<NotificationDescriptor> notificontent=new ArrayList<NotificationDescriptor>();
		try {
			JSONObject json = (JSONObject)new JSONTokener(data).nextValue();
			// "result" is either a false flag or the array of notifications
			boolean isSuccess=  json.optBoolean("result", true);
			if (isSuccess) {
				JSONArray notifis=json.getJSONArray("result");
				System.out.println(notifis.length()+"--------");
				 for (int i = 0; i < notifis.length(); i++) {
					 // An element that is not an object aborts the whole parse, so no partial list
					 // is returned.
					 notificontent.add(notifi(notifis.getJSONObject(i)));
				}
			}
			return notificontent;
		} catch (JSONException je) {
			throw new ParseException(je.getLocalizedMessage(), data);
		} catch (ArrayIndexOutOfBoundsException aiobe) {
			throw new ParseException(aiobe.getLocalizedMessage());
		} catch (ClassCastException cce) {
			throw new ParseException(cce.getLocalizedMessage());
		}
	}

	/**
	 * Each key is copied only when present, so absent keys leave the descriptor's own defaults.
	 * The "context" key feeds the content field.
	 */
	private NotificationDescriptor notifi(JSONObject appJson) throws JSONException {
		NotificationDescriptor notifiItme = new NotificationDescriptor();
		if(appJson.has("title"))
		 notifiItme.setTitle(appJson.getString("title"));
		System.out.println(appJson.optString("title"));
		if(appJson.has("context"))
		 notifiItme.setContent(appJson.getString("context"));
		if(appJson.has("author"))
		 notifiItme.setAuthor(appJson.getString("author"));
		if(appJson.has("createtime"))
		 notifiItme.setCreatetime(appJson.getString("createtime"));
		if(appJson.has("picurl"))
		 notifiItme.setImgurl(appJson.getString("picurl"));
		  if(appJson.has("bgcolor"))
		 notifiItme.setBgcolor(appJson.getString("bgcolor"));
		  if(appJson.has("linkurl"))
		 notifiItme.setLinkurl(appJson.getString("linkurl"));
		  if(appJson.has("linktext"))
		 notifiItme.setLinktext(appJson.getString("linktext"));
		  if(appJson.has("htmlUrl"))
		 notifiItme.setHtmlUrl(appJson.getString("htmlUrl"));
		return notifiItme;
	}
	
	
}
