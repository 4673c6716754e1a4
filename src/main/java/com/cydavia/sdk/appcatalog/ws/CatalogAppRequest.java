/*
 * Lists apps through the catalog service, with AppParser turning the reply into a list of
 * AppDescriptor entries; apart from that parser choice, the constructor just forwards its
 * arguments to CatalogRequest.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.model.AppDescriptor;
import com.cydavia.sdk.appcatalog.parsers.AppParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;
import java.util.List;

public class CatalogAppRequest extends CatalogRequest<List<AppDescriptor>> {

	public CatalogAppRequest(String serviceUrl, CatalogMethod methodName,
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<List<AppDescriptor>> makeParser() {
		return new AppParser();
	}

}
