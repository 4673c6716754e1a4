/*
 * Fetches media items through the catalog service, with MediaItemParser building a
 * List<MediumDescriptor>; ScreenShotRequest uses the same parser, so a change to that parser
 * affects both requests.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.model.MediumDescriptor;
import com.cydavia.sdk.appcatalog.parsers.MediaItemParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;
import java.util.List;

public class MediaItemsRequest extends CatalogRequest<List<MediumDescriptor>> {

	public MediaItemsRequest(String serviceUrl, CatalogMethod methodName,
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<List<MediumDescriptor>> makeParser() {
		return new MediaItemParser();
	}

}
