package com.cydavia.sdk.appcatalog.parsers;

import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * String parser returning the URL held in the "result" field of the response.
 * 
 */
public class AppswellUrlParser extends StringParser<String> {

    /**
     * This method takes in a data string and uses the JSON library to parse out
     * into the Java objects we want from the response
     */
    @Override
    protected String parseData(final String data) throws ParseException {
        try {
            Utils.LogD("URL Appswell", data);

            try {
                // The ParseExceptions thrown by these handlers are caught again by the outer
                // Throwable handler and wrapped once more. Callers therefore see them as the cause
                // of another ParseException.
                JSONObject json = (JSONObject) (new JSONTokener(data)).nextValue();
                // A missing "result" returns null.
                return json.optString("result", null);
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
}
