/*
 * Copies the status and desc strings from the result object of a JSON reply into an
 * UpdateMobilePhone.
 */
package com.cydavia.sdk.appcatalog.parsers;

import com.cydavia.sdk.appcatalog.model.UpdateMobilePhone;
import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UpdateMobilePhoneParser extends
		StringParser<UpdateMobilePhone> {

	private static final String TAG = "UpdateMobilePhoneParser";

	@Override
	protected UpdateMobilePhone parseData(String data) throws ParseException {
		Utils.LogD(TAG, data);
		// The model is created before parsing but is returned only after both fields have been
		// read.
		UpdateMobilePhone updatemobilePhone = new UpdateMobilePhone();
		try {
			JSONObject result = ((JSONObject) new JSONTokener(data)
					.nextValue()).getJSONObject("result");
			if (result != null) {
				// Both keys are required, and they land under different names: status goes to
				// result and desc goes to state. If either is absent, getString throws, so the
				// caller receives ParseException instead of a half-filled object.
				updatemobilePhone.setResult(result.getString("status"));
				updatemobilePhone.setState(result.getString("desc"));
			} 
			return updatemobilePhone;
		} catch (JSONException je) {
			throw new ParseException(je.getLocalizedMessage(), data);
		} catch (ArrayIndexOutOfBoundsException aiobe) {
			throw new ParseException(aiobe.getLocalizedMessage());
		} catch (ClassCastException cce) {
			throw new ParseException(cce.getLocalizedMessage());
		}
	}

}
