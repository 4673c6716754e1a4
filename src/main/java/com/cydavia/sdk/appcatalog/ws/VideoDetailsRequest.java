/*
 * Defines the catalog request whose server response is parsed into a list of VideoDetail entries;
 * the constructor passes every argument straight to CatalogRequest.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.model.VideoDetail;
import com.cydavia.sdk.appcatalog.parsers.VideoDetailsParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;
import java.util.List;

public class VideoDetailsRequest extends CatalogRequest<List<VideoDetail>> {

    public VideoDetailsRequest(String url, CatalogMethod method, HashMap<String, ?> params, EASWebserviceMethod callID) {
        super(url, method, params, callID);
    }

    @Override
    protected DataParser<List<VideoDetail>> makeParser() {
        return new VideoDetailsParser();
    }
}
