/*
 * Stores the response's result object, serialised back to JSON text by toString, as the result
 * string of an InstallInfo. A response lacking a result object fails as a ParseException.
 */
package com.cydavia.sdk.appcatalog.parsers;

import com.cydavia.sdk.appcatalog.model.InstallInfo;
import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InstallAppLogParser extends StringParser<InstallInfo> {
    private static final String TAG	=		"SxtbsubareaParser";
    
    @Override
    protected InstallInfo parseData(final String data) throws ParseException {
        Utils.LogD(TAG, data);
        InstallInfo installLog = new InstallInfo();
        try
        {
            JSONTokener tokener = new JSONTokener(data);
            JSONObject json = (JSONObject) tokener.nextValue();
            JSONObject result = json.getJSONObject("result");
            if (result != null)
            {
            	// The whole result object is kept as one string, nested values included, so
            	// callers must parse it again to read single fields.
            	installLog.setResult(result.toString());
            }
        }
        catch(JSONException je)
        {
		    throw new ParseException(je.getLocalizedMessage(), data);
        }
        catch(ArrayIndexOutOfBoundsException aiobe)
        {
		    throw new ParseException(aiobe.getLocalizedMessage());
        }
        catch(ClassCastException cce)
        {
		    throw new ParseException(cce.getLocalizedMessage());
        }
        return installLog;
    }

   

}
