/*
 * Reuses MediaItemParser, the parser MediaItemsRequest also uses, so the reply becomes a
 * List<MediumDescriptor>; only the method and call code chosen by the caller tell the two requests
 * apart.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.model.MediumDescriptor;
import com.cydavia.sdk.appcatalog.parsers.MediaItemParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;
import java.util.List;

public class ScreenShotRequest extends CatalogRequest<List<MediumDescriptor>> {

	public ScreenShotRequest(String serviceUrl, CatalogMethod methodName,
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<List<MediumDescriptor>> makeParser() {
		return new MediaItemParser();
	}

}
