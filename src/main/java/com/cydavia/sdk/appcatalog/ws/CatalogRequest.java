/*
 * Base for catalog web service calls: it turns the method enum into its wire name and the call
 * enum into its numeric code, then hands both to SDKRequest.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.core.parsers.DataParser;
import com.cydavia.sdk.core.ws.DataReader;
import com.cydavia.sdk.core.ws.SDKRequest;

import java.util.HashMap;

abstract class CatalogRequest<T> extends SDKRequest<T> {
	/**
	 * Protocol version 1.1, passed to SDKRequest by every catalog request.
	 */
	private static final float kEASWebserviceProtocol2010 = 1.1F;

	public CatalogRequest(String serviceUrl, CatalogMethod methodName, 
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName.toString(), params, callID.toInt(),
				kEASWebserviceProtocol2010);
			
	}

	/**
	 * Plain reader for the service URL; unlike ResourceRequest, it sets no method or headers here.
	 */
	@Override
	protected DataReader makeReader(String serviceUrl) {
		return new DataReader(serviceUrl);
	}
	
	@Override
	protected abstract DataParser<T> makeParser();

}
