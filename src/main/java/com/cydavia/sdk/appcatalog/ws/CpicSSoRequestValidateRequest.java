/*
 * Catalog call whose reply RequestValidateParser reduces to a String; all request setup, including
 * the method's wire name and call code, is done by CatalogRequest.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.parsers.RequestValidateParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;

public class CpicSSoRequestValidateRequest extends CatalogRequest<String> {

	public CpicSSoRequestValidateRequest(String serviceUrl,
			CatalogMethod methodName, HashMap<String, ? extends Object> params,
			EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<String> makeParser() {
		return new RequestValidateParser();
	}

}
