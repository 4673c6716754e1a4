/*
 * Requests category listings, with CategoryParser building the List<CategoryDescriptor> result,
 * while CatalogRequest handles the method name, call code and protocol version passed up unchanged
 * by the constructor.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.model.CategoryDescriptor;
import com.cydavia.sdk.appcatalog.parsers.CategoryParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;
import java.util.List;

public class CatalogCategoryRequest extends CatalogRequest<List<CategoryDescriptor>> {
	
	public CatalogCategoryRequest(String serviceUrl, CatalogMethod methodName,
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<List<CategoryDescriptor>> makeParser() {
		return new CategoryParser();
	}

}
