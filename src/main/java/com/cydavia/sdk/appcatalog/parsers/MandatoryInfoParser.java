/*
 * Turns a response whose result object holds an appDetails array into a list of MandatoryAppInfo,
 * one per element and in array order. parseData locates the array, and extractMandatoryAppInfo
 * maps each element using only optional lookups. Per-app gaps therefore become defaults, while
 * structural problems become a ParseException.
 */
package com.cydavia.sdk.appcatalog.parsers;

import com.cydavia.sdk.appcatalog.model.MandatoryAppInfo;
import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * MandatoryInfoParser - This parser model all mandatory information for an app
 * 
 */
public class MandatoryInfoParser extends StringParser<List<MandatoryAppInfo>> {

	private static final String TAG	=		"Mandatory Parser";
	
    /**
     * This method takes in a data string and uses the JSON library to parse out
     * into the Java objects we want from the response
     */
    @Override
    protected List<MandatoryAppInfo> parseData(final String data) throws ParseException {
        Utils.LogD(TAG, data);

        List<MandatoryAppInfo> mandatory = new ArrayList<MandatoryAppInfo>();

        // JSON data
        try {
            JSONTokener tokener = new JSONTokener(data);
            JSONObject json = (JSONObject) tokener.nextValue();

            // Only an explicit false result returns an empty list. Otherwise result must be an
            // object with an appDetails array, or getJSONObject or getJSONArray throws.
            if (json.optBoolean("result", true)) {
                JSONObject result = json.getJSONObject("result");
                JSONArray app_details = result.getJSONArray("appDetails");
                for (int i = 0; i < app_details.length(); i++) {
                    mandatory.add(extractMandatoryAppInfo(app_details.getJSONObject(i)));
                }
            }
        } catch (JSONException je) {
            throw new ParseException(je.getLocalizedMessage(), data);
        } catch (ArrayIndexOutOfBoundsException aiobe) {
            throw new ParseException(aiobe.getLocalizedMessage());
        } catch (ClassCastException cce) {
            throw new ParseException(cce.getLocalizedMessage());
        }

        return mandatory;
    }

    /**
     * Never throws. Absent keys give false for mandatory and forced, 0 for version_psk, and null
     * for package_name and install_uri, so {} yields an entry with all of those defaults.
     */
    private MandatoryAppInfo extractMandatoryAppInfo(JSONObject app_detail) {
        MandatoryAppInfo app_info = new MandatoryAppInfo();

        app_info.setMandatory(app_detail.optBoolean("mandatory", false));
        app_info.setForced(app_detail.optBoolean("forced", false));
        app_info.setVersionPsk(app_detail.optInt("version_psk", 0));
        app_info.setPackageName(app_detail.optString("package_name", null));
        app_info.setInstallUri(app_detail.optString("install_uri", null));

        return app_info;
    }

}
