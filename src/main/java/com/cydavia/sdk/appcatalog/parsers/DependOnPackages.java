/*
 * Builds a DependOnPackagesInfo from the result object of a response. appname and size are copied
 * onto it, then each element of the nested result array becomes a DependOnPackagesDescriptor
 * collected into a list. appname, size and the inner array are all required, so a missing one
 * turns into a ParseException. Per-package keys are optional and fall back to defaults.
 */
package com.cydavia.sdk.appcatalog.parsers;

import com.cydavia.sdk.appcatalog.model.DependOnPackagesDescriptor;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesInfo;
import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DependOnPackages extends StringParser<DependOnPackagesInfo> {

    private static final String TAG = "DependOnPackages Parser";

    @Override
    protected DependOnPackagesInfo parseData(final String data) throws ParseException {
        Utils.LogD(TAG, data);
        DependOnPackagesInfo result = new DependOnPackagesInfo();
        List<DependOnPackagesDescriptor> packageList = new ArrayList<DependOnPackagesDescriptor>();
        // JSON data
        try {
            JSONTokener tokener = new JSONTokener(data);
            JSONObject json = (JSONObject) tokener.nextValue();
            JSONObject info = json.getJSONObject("result");
            result.setAppname(info.getString("appname"));
            result.setSize(info.getInt("size"));
            // The inner array reuses the key result, one level below the outer result object.
            JSONArray packages = info.getJSONArray("result");

            // An empty array skips this block, so setResult is never called and the returned info
            // keeps whatever list it was created with.
            if (packages != null && packages.length() > 0) {

                for (int i = 0; i < packages.length(); i++) {
                    DependOnPackagesDescriptor obj = new DependOnPackagesDescriptor();
                    obj.setApplicationsrc(packages.getJSONObject(i).optString("applicationsrc", null));
                    obj.setPackagename(packages.getJSONObject(i).optString("packagename", null));
                    obj.setClassname(packages.getJSONObject(i).optString("classname", null));
                    obj.setEnvironment(packages.getJSONObject(i).optString("environment", null));
                    obj.setApplicationname(packages.getJSONObject(i).optString("applicationname", ""));
                    // A missing psk is stored as -1, while missing applicationname and
                    // version_code become empty strings rather than null.
                    obj.setPsk(packages.getJSONObject(i).optInt("psk", -1));
                    obj.setVersioncode(packages.getJSONObject(i).optString("version_code", ""));
                    packageList.add(obj);
                }
                result.setResult(packageList);
            }

        } catch (JSONException je) {
            throw new ParseException(je.getLocalizedMessage(), data);
        } catch (ClassCastException cce) {
            throw new ParseException(cce.getLocalizedMessage());
        }
        return result;
    }

}
