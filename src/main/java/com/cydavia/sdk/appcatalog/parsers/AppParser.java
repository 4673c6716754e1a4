/*
 * Turns an app-list response into a list of AppDescriptor objects, one per element of the
 * top-level result array, in array order. parseData checks and walks the array and delegates each
 * element to extractApp, which builds a fresh descriptor from optional keys and an optional nested
 * resource list. A result of false gives an empty list. Any JSON, cast or index failure becomes a
 * ParseException, and no partial list is returned.
 */
package com.cydavia.sdk.appcatalog.parsers;

import android.util.Log;

import com.cydavia.sdk.appcatalog.model.AppDescriptor;
import com.cydavia.sdk.appcatalog.model.UserResource;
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
 * AppDescriptor - This parser class model an app
 * 
 */
public class AppParser extends StringParser<List<AppDescriptor>> {

    /**
     * This method takes in a data string and uses the JSON library to parse out
     * into the Java objects we want from the response
     */
    @Override
    protected List<AppDescriptor> parseData(final String data) throws ParseException {
        Utils.LogD("App Parser", data);
        Log.d("appdebug", "all apps:" + data);

        List<AppDescriptor> appList = new ArrayList<AppDescriptor>();

        // JSON data
        try {
            JSONTokener tokener = new JSONTokener(data);
            JSONObject json = (JSONObject) tokener.nextValue();

            // optBoolean falls back to true when result cannot be read as a boolean, as with an
            // array, so only an explicit false (or "false") skips parsing and returns an empty
            // list. A result of true or an object then fails at getJSONArray.
            if (json.optBoolean("result", true)) {
                JSONArray apps = json.getJSONArray("result");
                for (int i = 0; i < apps.length(); i++) {
                    appList.add(extractApp(apps.getJSONObject(i)));
                }
            }
        } catch (JSONException je) {
            throw new ParseException(je.getLocalizedMessage(), data);
        } catch (ArrayIndexOutOfBoundsException aiobe) {
            throw new ParseException(aiobe.getLocalizedMessage());
        } catch (ClassCastException cce) {
            throw new ParseException(cce.getLocalizedMessage());
        }

        return appList;
    }

    /**
     * Integer and boolean keys are read only when present, so absent ones keep the descriptor's
     * defaults. A present key of the wrong type throws and aborts the whole list. mandatory and
     * forced default to false when missing.
     */
    private AppDescriptor extractApp(JSONObject appJson) throws JSONException {
        AppDescriptor appDesc = new AppDescriptor();

        if (appJson.has("psk")) {
            appDesc.setPsk(appJson.getInt("psk"));
        }

        if (appJson.has("version_psk")) {
            appDesc.setVersionPsk(appJson.getInt("version_psk"));
        }

        if (appJson.has("sortweight")) {
            appDesc.setSortWeight(appJson.getInt("sortweight"));
        }

        if (appJson.has("apptype")) {
            appDesc.setAppType(appJson.getInt("apptype"));
        }

        appDesc.setName(appJson.optString("name", null));
        appDesc.setLowercaseAppName(appJson.optString("lowercase_appname", null));
        appDesc.setShortDescription(appJson.optString("shortdescription", null));
        appDesc.setReleaseDate(appJson.optString("releasedate", null));
        appDesc.setIconName(appJson.optString("icon", null));
        appDesc.setUrlScheme(appJson.optString("urlscheme", null));
        // The application ID (appID)
        if (appJson.has("appID")) {
            appDesc.setAppID(appJson.getInt("appID"));
        }

        // The application status
        if (appJson.has("status")) {
            appDesc.setStatus(appJson.getInt("status"));
        }

        // If this application is installable
        if (appJson.has("installable")) {
            appDesc.setInstallable(appJson.getBoolean("installable"));
        }

        appDesc.setInstallUri(appJson.optString("install_uri", null));
        appDesc.setWebAppUri(appJson.optString("webapp_uri", null));
        appDesc.setMarketUri(appJson.optString("marketapp_uri", null));

        appDesc.setUri(appJson.optString("uri", null));
        // A missing version leaves an empty string here; when the key is present, the getString
        // call below sets the same text again.
        appDesc.setVersion(appJson.optString("version"));
        appDesc.setBundleId(appJson.optString("bundleid", null));

        appDesc.setMandatory(appJson.optBoolean("mandatory", false));
        appDesc.setForced(appJson.optBoolean("forced", false));

        if (appJson.has("version")) {
            appDesc.setVersion(appJson.getString("version"));
        }

        if (appJson.has("average_rating_score")) {
            appDesc.setAverageRatingScore(appJson.optDouble("average_rating_score", 0));
        }

        // When resourcefile is present it must be an object holding res_array, or the
        // JSONException fails the parse. Each element becomes a UserResource with an empty
        // resource state, so {"rname":"a"} gives name a with a null url and version.
        if (appJson.has("resourcefile")) {
            List<UserResource> resourcelist = new ArrayList<UserResource>();
            JSONObject appRes = appJson.getJSONObject("resourcefile");
            JSONArray resArray = appRes.getJSONArray("res_array");
            for (int i = 0; i < resArray.length(); i++) {
                UserResource userResource = new UserResource();
                userResource.setResourceName(resArray.getJSONObject(i).optString("rname", null));
                userResource.setResourceUrl(resArray.getJSONObject(i).optString("rurl", null));
                userResource.setResourceVersion(resArray.getJSONObject(i).optString("rversion", null));
                userResource.setResourceState("");

                resourcelist.add(userResource);
            }
            appDesc.setResourcelist(resourcelist);
        }

        if (appJson.has("version_name")) {
            appDesc.setVersion_name(appJson.getString("version_name"));
        }

        if (appJson.has("version_code")) {
            appDesc.setVersion_code(appJson.getString("version_code"));
        }

        return appDesc;

    }
}
