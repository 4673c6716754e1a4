/*
 * Parses a JSON reply whose result member is either false or an array of notification objects. It
 * returns one NotificationDescriptor per array element, in array order. parseData decides which
 * shape it has and hands each element to extractNotification, which copies only the keys that are
 * present. JSON errors and a non-object top level become ParseException.
 */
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

	@Override
	protected List<NotificationDescriptor> parseData(String data) throws ParseException {
		Utils.LogD("NotificationDescriptor Parser", data);
		  Log.d("qxf", "NotificationDescriptor:" + data);
		List<NotificationDescriptor> notifications=new ArrayList<NotificationDescriptor>();
		try {
			JSONObject json = (JSONObject)new JSONTokener(data).nextValue();
			// "result" is either a false flag or the array of notifications
			boolean isSuccess=  json.optBoolean("result", true);
			// optBoolean falls back to true when result is absent or is an array. Only false, as a
			// boolean or the string "false", skips the loop and yields an empty list. An absent
			// result, or true, then fails at getJSONArray. For example, {"result":[{},{}]} gives
			// two descriptors.
			if (isSuccess) {
				JSONArray notificationArray=json.getJSONArray("result");
				System.out.println(notificationArray.length()+"--------");
				 // getJSONObject throws if any element is not an object, so one bad element fails
				 // the whole reply rather than being skipped.
				 for (int i = 0; i < notificationArray.length(); i++) {
					 notifications.add(extractNotification(notificationArray.getJSONObject(i)));
				}
			}
			return notifications;
		} catch (JSONException je) {
			throw new ParseException(je.getLocalizedMessage(), data);
		} catch (ArrayIndexOutOfBoundsException aiobe) {
			throw new ParseException(aiobe.getLocalizedMessage());
		} catch (ClassCastException cce) {
			throw new ParseException(cce.getLocalizedMessage());
		}
	}

	/**
	 * JSON keys and setter names do not always match: context fills content, and picurl fills
	 * imgurl. An absent key leaves its setter uncalled, so the model's default remains.
	 */
	private NotificationDescriptor extractNotification(JSONObject notificationJson) throws JSONException {
		NotificationDescriptor notification = new NotificationDescriptor();
		if(notificationJson.has("title"))
		 notification.setTitle(notificationJson.getString("title"));
		System.out.println(notificationJson.optString("title"));
		if(notificationJson.has("context"))
		 notification.setContent(notificationJson.getString("context"));
		if(notificationJson.has("author"))
		 notification.setAuthor(notificationJson.getString("author"));
		if(notificationJson.has("createtime"))
		 notification.setCreatetime(notificationJson.getString("createtime"));
		if(notificationJson.has("picurl"))
		 notification.setImgurl(notificationJson.getString("picurl"));
		  if(notificationJson.has("bgcolor"))
		 notification.setBgcolor(notificationJson.getString("bgcolor"));
		  if(notificationJson.has("linkurl"))
		 notification.setLinkurl(notificationJson.getString("linkurl"));
		  if(notificationJson.has("linktext"))
		 notification.setLinktext(notificationJson.getString("linktext"));
		  if(notificationJson.has("htmlUrl"))
		 notification.setHtmlUrl(notificationJson.getString("htmlUrl"));
		return notification;
	}
	
	
}
