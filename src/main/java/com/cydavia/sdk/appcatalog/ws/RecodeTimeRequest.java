/*
 * Catalog request whose reply RecodeTimeParser turns into one ReadeTimeModel; the constructor
 * forwards every argument unchanged to CatalogRequest, and makeParser returns a new parser on each
 * call.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.model.ReadeTimeModel;
import com.cydavia.sdk.appcatalog.parsers.RecodeTimeParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;

public class RecodeTimeRequest extends CatalogRequest<ReadeTimeModel> {

	public RecodeTimeRequest(String serviceUrl, CatalogMethod methodName,
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<ReadeTimeModel> makeParser() {
		return new RecodeTimeParser();
	}

}
