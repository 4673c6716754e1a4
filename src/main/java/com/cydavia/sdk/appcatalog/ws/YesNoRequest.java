/*
 * Defines the catalog request whose reply is read as a Boolean through BoolValueParser; the
 * constructor forwards all arguments to CatalogRequest.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.parsers.BoolValueParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;

public class YesNoRequest extends CatalogRequest<Boolean> {

    public YesNoRequest(String url, CatalogMethod method, HashMap<String, ?> params, EASWebserviceMethod callID) {
        super(url, method, params, callID);
    }

    @Override
    protected DataParser<Boolean> makeParser() {
        return new BoolValueParser();
    }
}
