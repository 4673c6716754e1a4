/*
 * Reads the status field of the response's result object into a ClickOnApp. A missing result
 * object or status, or a top-level value that is not an object, is reported as a ParseException.
 */
package com.cydavia.sdk.appcatalog.parsers;

import com.cydavia.sdk.appcatalog.model.ClickOnApp;
import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ClickOnAppParser extends StringParser<ClickOnApp> {
    private static final String TAG = "ClickOnAppParser";

    @Override
    protected ClickOnApp parseData(final String data) throws ParseException {
        Utils.LogD(TAG, data);
        ClickOnApp clickApp = new ClickOnApp();
        try {
            JSONTokener tokener = new JSONTokener(data);
            JSONObject json = (JSONObject) tokener.nextValue();
            JSONObject result = json.getJSONObject("result");
            System.out.println(result.opt("url"));

            if (result != null) {

                // getString coerces a non-string status, so a numeric 1 is stored as the text "1".
                clickApp.setResult(result.getString("status"));

            }
        } catch (JSONException je) {
            throw new ParseException(je.getLocalizedMessage(), data);
        } catch (ArrayIndexOutOfBoundsException aiobe) {
            throw new ParseException(aiobe.getLocalizedMessage());
        } catch (ClassCastException cce) {
            throw new ParseException(cce.getLocalizedMessage());
        }
        return clickApp;
    }

}
