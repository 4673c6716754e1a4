/*
 * Catalog request whose reply DependOnPackages parses into one DependOnPackagesInfo; makeParser
 * builds a new parser on each call, and the constructor passes everything to CatalogRequest.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.model.DependOnPackagesInfo;
import com.cydavia.sdk.appcatalog.parsers.DependOnPackages;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;

/**
 * 获取依赖包信息请求
 * */
public class DependOnPackagesRequest extends CatalogRequest<DependOnPackagesInfo> {

	public DependOnPackagesRequest(String serviceUrl, CatalogMethod methodName,
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<DependOnPackagesInfo> makeParser() {
		return new DependOnPackages();
	}

}
