/*
 * Extracts the string at result.result from a JSON reply and returns it as is, without
 * interpreting the value.
 */
package com.cydavia.sdk.appcatalog.parsers;

import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RequestValidateParser extends StringParser<String> {

	private static final String TAG = "RequestValidate Parser";

	@Override
	protected String parseData(String data) throws ParseException {

		 Utils.LogD(TAG, data);

		 JSONObject result;
		try {
			result = ((JSONObject) new JSONTokener(data).nextValue()).getJSONObject("result");
			// getString throws when the inner key is missing, which surfaces as ParseException
			// carrying the payload. For example, {"result":{"result":"1"}} returns "1".
			String status = result.getString("result");
			return status;
		} catch (JSONException je) {
			throw new ParseException(je.getLocalizedMessage(), data);
		} catch (ClassCastException cce) {
			throw new ParseException(cce.getLocalizedMessage());
		}
	}

}
