/*
 * Turns an app-details response into one AppDetails object. parseData takes the top-level result
 * object and hands its details object to extractDetails and its screens array to extractScreens,
 * and both fill the same AppDetails instance in place. Any JSONException, including a missing
 * screens array, discards the partly filled object and becomes a ParseException. Only a bad single
 * screen entry is tolerated.
 */
package com.cydavia.sdk.appcatalog.parsers;

import android.util.Log;

import com.cydavia.sdk.appcatalog.model.AppDetails;
import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * AppDetailParser - This parser class model the details of a specific app
 * 
 */
public class AppDetailParser extends StringParser<AppDetails> {

    private static final String TAG = "App Details Parser";

    /**
     * This method takes in a data string and uses the JSON library to parse out
     * into the Java objects we want from the response
     */
    @Override
    protected AppDetails parseData(final String data) throws ParseException {
        Utils.LogD(TAG, data);
        AppDetails appDetails = new AppDetails();

        // JSON data
        try {
            JSONTokener tokener = new JSONTokener(data);
            // The cast throws ClassCastException when the text is valid JSON but not an object,
            // such as a bare array, and that is turned into a ParseException below.
            JSONObject json = (JSONObject) tokener.nextValue();
            JSONObject result = json.getJSONObject("result");
            JSONObject details = result.getJSONObject("details");

            // Extract details about the application
            extractDetails(details, appDetails);

            // Extract the list of screen shots
            extractScreens(appDetails, result.getJSONArray("screens"));

        } catch (JSONException je) {
            // Only JSON failures keep the raw response text on the ParseException; the other two
            // cases carry just the message.
            throw new ParseException(je.getLocalizedMessage(), data);
        } catch (ArrayIndexOutOfBoundsException aiobe) {
            throw new ParseException(aiobe.getLocalizedMessage());
        } catch (ClassCastException cce) {
            throw new ParseException(cce.getLocalizedMessage());
        }

        return appDetails;
    }

    /**
     * Numeric and boolean fields are guarded by has(), so an absent key leaves the model's
     * default. A key present with the wrong type, such as "psk":"abc", makes getInt throw and
     * fails the whole parse. String fields use optString with a null fallback. The return value is
     * not used by parseData.
     */
    private AppDetails extractDetails(final JSONObject details, AppDetails appDetails) throws JSONException {
        if (details.has("psk")) {
            appDetails.setPsk(details.getInt("psk"));
        }
        if (details.has("application")) {
            appDetails.setAppID(details.getInt("application"));
        }

        appDetails.setVersion(details.optString("version", null));
        appDetails.setChangeDescription(details.optString("changedescription", null));
        appDetails.setAuthor(details.optString("authoruser", null));
        appDetails.setName(details.optString("name", null));
        appDetails.setShortDescription(details.optString("shortdescription", null));
        appDetails.setLongDescription(details.optString("longdescription", null));

        if (details.has("allowota")) {
            appDetails.setAllowOTA(details.getBoolean("allowota"));
        }

        appDetails.setPostedDate(details.optString("posteddate", null));
        appDetails.setReleaseDate(details.optString("releasedate", null));

        if (details.has("exesize")) {
            appDetails.setExeSize(details.getLong("exesize"));
        }

        if (details.has("apptype")) {
            appDetails.setAppType(details.getInt("apptype"));
        }

        appDetails.setCompanyName(details.optString("company", null));
        // With no fallback, optString yields an empty string when install_uri is absent, whereas
        // the neighbouring string fields become null.
        appDetails.setInstallUri(details.optString("install_uri"));
        appDetails.setWebAppUri(details.optString("webapp_uri", null));
        appDetails.setMarketUri(details.optString("marketapp_uri", null));
        appDetails.setBundleId(details.optString("bundleid", null));
        appDetails.setIconName(details.optString("iconpath", null));

        if (details.has("average_rating_score")) {
            // A present but non-numeric score, such as "n/a", falls back to 0 rather than failing.
            appDetails.setAverageRatingScore(details.optDouble("average_rating_score", 0));
        }

        return appDetails;
    }

    /**
     * Each element must be an object with a path. An entry like {"url":"a.png"} is logged and
     * skipped, so the remaining screenshots are still added in array order.
     */
    private void extractScreens(AppDetails appDetails, JSONArray screens) {
        for (int i = 0; i < screens.length(); ++i) {

            try {
                String screen = screens.getJSONObject(i).getString("path");
                appDetails.addScreen(screen);
            } catch (JSONException e) {
                Log.e(TAG, "" + e.getMessage());
            }
        }
    }
}
