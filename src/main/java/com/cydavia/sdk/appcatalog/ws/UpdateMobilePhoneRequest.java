/*
 * Defines the catalog request whose server response is parsed into an UpdateMobilePhone object;
 * the constructor hands every argument unchanged to CatalogRequest.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.model.UpdateMobilePhone;
import com.cydavia.sdk.appcatalog.parsers.UpdateMobilePhoneParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;

public class UpdateMobilePhoneRequest extends CatalogRequest<UpdateMobilePhone> {

    public UpdateMobilePhoneRequest(String url, CatalogMethod method, HashMap<String, ?> params, EASWebserviceMethod callID) {
        super(url, method, params, callID);
    }

    @Override
    protected DataParser<UpdateMobilePhone> makeParser() {
        return new UpdateMobilePhoneParser();
    }
}
