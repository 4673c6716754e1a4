/*
 * Sends a catalog call whose reply ClickOnAppParser turns into a single ClickOnApp; the
 * constructor forwards service URL, method, parameters and call code unchanged to CatalogRequest.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.model.ClickOnApp;
import com.cydavia.sdk.appcatalog.parsers.ClickOnAppParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;

public class ClickOnAppRequest extends CatalogRequest<ClickOnApp> {

	public ClickOnAppRequest(String serviceUrl, CatalogMethod methodName,
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<ClickOnApp> makeParser() {
		return new ClickOnAppParser();
	}

}
