/*
 * Base for parsers of JSON text replies. parse(byte[]) decodes the bytes with the platform default
 * charset, and parse(String) runs checkForErrors before the subclass's parseData, so every reply
 * is tokenised twice.
 */
package com.cydavia.sdk.core.parsers;

import com.cydavia.sdk.core.EASError;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class StringParser<T> implements DataParser<T> {

	@Override
	public T parse(byte[] data) throws ParseException {
		return parse(new String(data));
	}

	public T parse(String data) throws ParseException {
		checkForErrors(data);
		return parseData(data);
	}

	private void checkForErrors(String data) throws ParseException {
		try {
			JSONObject json = (JSONObject) new JSONTokener(data).nextValue();

			// Any top-level error or !error key rejects the reply with an EASError carrying the
			// raw text, before parseData ever sees it.
			if (json.has("error") || json.has("!error")) {
				Utils.LogD("StringParser", "Error was reported: " + json);
				throw new EASError("Error", data);
			}
		} catch (JSONException je) {
			throw new ParseException(je.getLocalizedMessage(), data);
		} catch (ClassCastException cce) {
			throw new ParseException(cce.getLocalizedMessage(), data);
		}
	}

	protected abstract T parseData(String data) throws ParseException;

}
