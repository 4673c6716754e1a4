/*
 * Parses a JSON catalog reply into media group descriptors. MediaGroupParser reads the top-level
 * object, and when its result is an array, maps each element through extractMediaGroup in array
 * order. Malformed JSON or a failing element aborts the whole parse with ParseException, while a
 * JSONException inside one element only leaves that descriptor partly filled.
 */
package com.cydavia.sdk.appcatalog.ws;

import android.util.Log;

import com.cydavia.sdk.appcatalog.model.MediaGroupDescriptor;
import com.cydavia.sdk.core.parsers.DataParser;
import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MediaGroupsRequest extends
		CatalogRequest<List<MediaGroupDescriptor>> {

	public MediaGroupsRequest(String serviceUrl, CatalogMethod methodName,
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<List<MediaGroupDescriptor>> makeParser() {
		return new MediaGroupParser();
	}

	private class MediaGroupParser extends
			StringParser<List<MediaGroupDescriptor>> {
		@Override
		protected List<MediaGroupDescriptor> parseData(String data)
				throws ParseException {
			try {
				Utils.LogD("Media Group", data);
				List<MediaGroupDescriptor> groupList = new ArrayList<MediaGroupDescriptor>();
				try {
					JSONObject json = (JSONObject) new JSONTokener(data)
							.nextValue();
					// optBoolean falls back to true when result is an array or is missing, so only
					// a false result, as a boolean or as the text false, returns the empty list; a
					// missing result then fails in getJSONArray.
					boolean result = json.optBoolean("result", true);
					if (result) {
						JSONArray mediaGroups = json.getJSONArray("result");
						for (int i = 0; i < mediaGroups.length(); i++) {
							JSONObject groupJsonObj = mediaGroups
									.getJSONObject(i);
							groupList.add(extractMediaGroup(groupJsonObj));
						}
					}
					return groupList;

				} catch (JSONException je) {
					throw new ParseException(je.getLocalizedMessage(), data);
				} catch (ArrayIndexOutOfBoundsException aiobe) {
					throw new ParseException(aiobe.getLocalizedMessage());
				} catch (ClassCastException cce) {
					throw new ParseException(cce.getLocalizedMessage());
				}
			} catch (Throwable t) {
				throw new ParseException(t);
			}
		}

		private MediaGroupDescriptor extractMediaGroup(JSONObject groupJson) {
			MediaGroupDescriptor groupDescriptor = new MediaGroupDescriptor();
			try {
				// psk is optional, but a non-numeric value makes getInt throw, and the catch below
				// then skips every field after it.
				if (groupJson.has("psk")) {
					groupDescriptor.setPsk(groupJson.getInt("psk"));
				}
				groupDescriptor.setName(groupJson.optString("name", null));
				groupDescriptor.setConstant(groupJson.optString("constant",
						null));
				groupDescriptor.setDescription(groupJson.optString(
						"description", null));
				groupDescriptor.setIconPath(groupJson.optString("iconpath",
						null));
				if (groupJson.has("count")) {
					// getString also accepts a JSON number, so 12 or "12" both give 12, while
					// "abc" throws NumberFormatException, which this method does not catch.
					groupDescriptor.setCount(Integer.parseInt(groupJson
							.getString("count")));
				}
			} catch (JSONException je) {
				Log.e("Media Group", je.getMessage());
			}
			return groupDescriptor;
		}

	}

}
