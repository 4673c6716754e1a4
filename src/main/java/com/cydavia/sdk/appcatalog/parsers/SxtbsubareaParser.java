/*
 * Pulls a single url string from the result object of a JSON reply into a SxtbSubareaModel.
 */
package com.cydavia.sdk.appcatalog.parsers;

import com.cydavia.sdk.appcatalog.model.SxtbSubareaModel;
import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SxtbsubareaParser extends StringParser<SxtbSubareaModel> {

	private static final String TAG = "SxtbsubareaParser";

	@Override
	protected SxtbSubareaModel parseData(String data) throws ParseException {
		Utils.LogD(TAG, data);
		SxtbSubareaModel sxtbsub = new SxtbSubareaModel();
    
		try {
			// result is required: if it is missing or not an object, getJSONObject throws and the
			// caller gets ParseException with the raw payload.
			JSONObject result = ((JSONObject) new JSONTokener(data)
					.nextValue()).getJSONObject("result");
			System.out.println(result.opt("url"));
			if (result != null) {
				// A missing url becomes an empty string, so {"result":{}} still returns a model.
				sxtbsub.setSubareaurl(result.optString("url", ""));
			}
			return sxtbsub;
		} catch (JSONException je) {
			throw new ParseException(je.getLocalizedMessage(), data);
		} catch (ArrayIndexOutOfBoundsException aiobe) {
			throw new ParseException(aiobe.getLocalizedMessage());
		} catch (ClassCastException cce) {
			throw new ParseException(cce.getLocalizedMessage());
		}
	}

}
