package com.cydavia.sdk.appcatalog.parsers;

import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Generic parser for parsers which return a true or false value.
 * 
 */
public class BoolValueParser extends StringParser<Boolean> {

    /**
     * This method takes in a data string and uses the JSON library to parse out
     * into the Java objects we want from the response
     */
    @Override
    protected Boolean parseData(final String data) throws ParseException {
        Utils.LogD("Bool value parser", data);

        // JSON data
        try {
            JSONTokener tokener = new JSONTokener(data);
            JSONObject json = (JSONObject) tokener.nextValue();
            // Accepts both {"result": {"success": b}} and {"result": b}. An object result without
            // "success" falls to the second branch, where getBoolean throws.
            JSONObject result = json.optJSONObject("result");
            if (result != null && result.has("success")) {
                // Result is an object carrying a "success" flag
                return result.getBoolean("success");

            } else {
                // Result is a plain boolean
                return json.getBoolean("result");
            }
        } catch (JSONException je) {
            throw new ParseException(je.getLocalizedMessage(), data);
        } catch (ClassCastException cce) {
            throw new ParseException(cce.getLocalizedMessage());
        }
    }
}
