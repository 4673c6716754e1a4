/*
 * Reads result.result as an integer and result.message as text into a ReadeTimeModel. The nested
 * result object and its integer are required, and a missing one raises JSONException, which is
 * rethrown as ParseException with the payload.
 */
package com.cydavia.sdk.appcatalog.parsers;

import com.cydavia.sdk.appcatalog.model.ReadeTimeModel;
import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RecodeTimeParser extends StringParser<ReadeTimeModel> {

	private static final String TAG = "RecodeTimeParser";

	@Override
	protected ReadeTimeModel parseData(String data) throws ParseException {
		Utils.LogD(TAG, data);
		ReadeTimeModel rtm = new ReadeTimeModel();
    
		try {
			JSONObject result = ((JSONObject) new JSONTokener(data)
					.nextValue()).getJSONObject("result");
			if (result != null) {
				  // getInt throws if the key is absent or its value cannot be read as a number.
				  rtm.setResult(result.getInt("result"));
				  // message is optional and becomes "" when absent, unlike the integer above.
				  rtm.setMessage(result.optString("message", ""));		
			}
			return rtm;
		} catch (JSONException je) {
			throw new ParseException(je.getLocalizedMessage(), data);
		} catch (ArrayIndexOutOfBoundsException aiobe) {
			throw new ParseException(aiobe.getLocalizedMessage());
		} catch (ClassCastException cce) {
			throw new ParseException(cce.getLocalizedMessage());
		}
	}

}
