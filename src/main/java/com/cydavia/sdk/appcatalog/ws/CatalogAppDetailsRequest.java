/*
 * Fetches one app's details through the catalog service, with AppDetailParser turning the reply
 * into an AppDetails; the constructor forwards every argument unchanged to CatalogRequest.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.model.AppDetails;
import com.cydavia.sdk.appcatalog.parsers.AppDetailParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;

public class CatalogAppDetailsRequest extends CatalogRequest<AppDetails> {

	public CatalogAppDetailsRequest(String serviceUrl, CatalogMethod methodName,
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<AppDetails> makeParser() {
		return new AppDetailParser();
	}

}
