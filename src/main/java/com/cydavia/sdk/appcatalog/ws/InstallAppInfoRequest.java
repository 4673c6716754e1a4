/*
 * Catalog call whose reply InstallAppLogParser turns into one InstallInfo; as in the other
 * CatalogRequest subclasses, only the parser differs and the constructor forwards its arguments
 * unchanged.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.model.InstallInfo;
import com.cydavia.sdk.appcatalog.parsers.InstallAppLogParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;

public class InstallAppInfoRequest extends CatalogRequest<InstallInfo> {

	public InstallAppInfoRequest(String serviceUrl, CatalogMethod methodName,
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<InstallInfo> makeParser() {
		return new InstallAppLogParser();
	}

}
