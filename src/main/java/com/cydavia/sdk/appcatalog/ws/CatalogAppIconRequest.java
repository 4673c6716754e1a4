/*
 * Catalog request that returns the stored path of an app icon. The reply text is logged, read as a
 * JSON object, and the string under result.path is returned as the request's value.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.core.parsers.DataParser;
import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CatalogAppIconRequest extends CatalogRequest<String> {

	public CatalogAppIconRequest(String serviceUrl, CatalogMethod methodName,
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<String> makeParser() {
		return new IconPathParser();
	}
	
	/**
	 * Static nested parser, since it needs no state from the enclosing request.
	 */
	private static class IconPathParser extends StringParser<String> {
		@Override
		protected String parseData(String data) throws ParseException {
			Utils.LogD("App Icon Parser", data);
			try {
				JSONObject json = (JSONObject) new JSONTokener(data).nextValue();
				JSONObject result = json.getJSONObject("result");
				// A body like {"result":{"path":"x"}} yields "x"; a missing result or path, or a
				// result that is not an object, raises JSONException, which is rewrapped with the
				// raw text attached.
				return result.getString("path");
			} catch (JSONException je) {
				throw new ParseException(je.getLocalizedMessage(), data);
			} catch (ClassCastException cce) {
				throw new ParseException(cce.getLocalizedMessage());
			}			
		}
	}


}
