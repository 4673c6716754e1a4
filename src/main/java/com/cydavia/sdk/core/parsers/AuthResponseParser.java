/*
 * Turns an authentication reply into a SessionInfo after StringParser.parse has already rejected
 * replies with a top-level error key. It expects an object whose "result" object holds a numeric
 * "result" code and the session fields, with the call ID in the top-level "id". A non-zero code
 * becomes an EASError, and any JSON shape problem becomes a ParseException.
 */
package com.cydavia.sdk.core.parsers;

import com.cydavia.sdk.core.EASEWebserviceMethod;
import com.cydavia.sdk.core.EASError;
import com.cydavia.sdk.core.model.SessionData;
import com.cydavia.sdk.core.model.SessionInfo;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AuthResponseParser extends StringParser<SessionInfo> {

	@Override
	protected SessionInfo parseData(String data) throws ParseException {
		// The raw response carries the session token, so only its size is logged
		Utils.LogD("AuthParser", "response length=" + (data == null ? 0 : data.length()));

		SessionInfo sessionInfo = new SessionInfo();
		try {
			// A reply whose top value is not an object, such as an array, fails this cast and is
			// reported as a ParseException below.
			JSONObject json = (JSONObject) new JSONTokener(data).nextValue();
			JSONObject result = json.getJSONObject("result");

			// Error code check
			int errorCode = result.getInt("result");

			Utils.LogD("AuthParser", "error code=" + errorCode);

			// Zero is the only code treated as success; any other value aborts with the server's
			// message.
			if (errorCode != 0) {
				throw new EASError(errorCode, result.getString("message"), null);
			}

			// The token may come under either key
			if (result.has("sessionToken")) {
				sessionInfo.setSessionToken(result.getString("sessionToken"));
			} else if (result.has("token")) {
				sessionInfo.setSessionToken(result.getString("token"));
			}

			// The id is read from the outer object, so a missing id fails the whole parse even
			// after a zero code.
			sessionInfo.setCallID(EASEWebserviceMethod.fromInt(json.getInt("id")));

			if (result.has("sessionData")) {
				// Only the key's presence is checked: an empty SessionData is attached and the
				// value under the key is never read.
				sessionInfo.setSessionData(new SessionData());
			}

			if (result.has("sessionRandom")) {
				sessionInfo.setSessionRamdom(result.getString("sessionRandom"));
			}

			if (result.has("loginName")) {
				sessionInfo.setLoginName(result.getString("loginName"));
			}

			String supportEmail = result.optString("supportEmail", "");
			// A literal "null" string is treated like a missing email and stored as empty.
			if ("null".equals(supportEmail)) {
				supportEmail = "";
			}

			sessionInfo.setSupportEmail(supportEmail);
		} catch (EASError ex) {
			throw ex;
		} catch (JSONException je) {
			throw new ParseException(je.getLocalizedMessage());
		} catch (ArrayIndexOutOfBoundsException aiobe) {
			throw new ParseException(aiobe.getLocalizedMessage());
		} catch (ClassCastException cce) {
			throw new ParseException(cce.getLocalizedMessage());
		}

		return sessionInfo;
	}

}
