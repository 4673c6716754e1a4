/*
 * Converts a media response whose result is an array into a list of MediumDescriptor objects, one
 * per element and in array order. parseData walks the array, and extractMediaItem fills each
 * descriptor while catching its own JSON errors, so a bad item is kept partly filled instead of
 * failing the list. Errors at the outer level, such as a non-object element, still become a
 * ParseException.
 */
package com.cydavia.sdk.appcatalog.parsers;

import android.util.Log;

import com.cydavia.sdk.appcatalog.model.MediumDescriptor;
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
 * MediaItemParser - Parse objects that are contained within media groups.
 * 
 */
public class MediaItemParser extends StringParser<List<MediumDescriptor>> {

    /**
     * This method takes in a data string and uses the JSON library to parse out
     * into the Java objects we want from the response
     * 
     * @return List of Media items
     */
    @Override
    protected List<MediumDescriptor> parseData(final String data) throws ParseException {
        try {
            Utils.LogD("Media Group", data);

            List<MediumDescriptor> mediaItems = new ArrayList<MediumDescriptor>();

            // JSON data
            try {
                JSONTokener tokener = new JSONTokener(data);
                JSONObject json = (JSONObject) tokener.nextValue();

                // A result of false yields an empty list; a value that is neither false nor an
                // array fails at getJSONArray.
                if (json.optBoolean("result", true)) {
                    JSONArray items = json.getJSONArray("result");
                    for (int i = 0; i < items.length(); i++) {
                        mediaItems.add(extractMediaItem(items.getJSONObject(i)));
                    }
                }
            } catch (JSONException je) {
                throw new ParseException(je.getLocalizedMessage(), data);
            } catch (ArrayIndexOutOfBoundsException aiobe) {
                throw new ParseException(aiobe.getLocalizedMessage());
            } catch (ClassCastException cce) {
                throw new ParseException(cce.getLocalizedMessage());
            }

            return mediaItems;
        } catch (Throwable t) {
            // Every throwable from the block is wrapped here, including the ParseExceptions thrown
            // above, so those reach the caller nested inside another ParseException.
            throw new ParseException(t);
        }
    }

    private MediumDescriptor extractMediaItem(JSONObject itemJson) {
        MediumDescriptor mediumDescriptor = new MediumDescriptor();
        // Fields are set in order, and the first failing typed read stops the rest. For example,
        // "version":"abc" makes getInt throw, so path, mime, size and the later strings stay
        // unset, while application, read before it, is already stored.
        try {
            if (itemJson.has("application")) {
                mediumDescriptor.setApplicationID(itemJson.getInt("application"));
            }
            if (itemJson.has("version")) {
                mediumDescriptor.setVersion(itemJson.getInt("version"));
            }
            mediumDescriptor.setPath(itemJson.optString("path", null));
            mediumDescriptor.setMimeType(itemJson.optString("mime", null));
            if (itemJson.has("size")) {
                mediumDescriptor.setSize(itemJson.getLong("size"));
            }

            mediumDescriptor.setDescription(itemJson.optString("description", null));
            mediumDescriptor.setApplicationName(itemJson.optString("applicationname", null));
            mediumDescriptor.setIconPath(itemJson.optString("iconpath", null));
            mediumDescriptor.setVersionNumber(itemJson.optString("versionnumber", null));

        } catch (JSONException e) {
            Log.e("Media Item", e.getMessage());

        }

        return mediumDescriptor;
    }
}
