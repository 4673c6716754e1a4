/*
 * Catalog request whose reply SoftInfoParser turns into one SoftInfo; it only picks the parser,
 * leaving the method name, call code and protocol version to CatalogRequest.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.model.SoftInfo;
import com.cydavia.sdk.appcatalog.parsers.SoftInfoParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;

/**
 * 软件中心请求实体类
 * */
public class SoftInfoRequest extends CatalogRequest<SoftInfo> {

	public SoftInfoRequest(String serviceUrl, CatalogMethod methodName,
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<SoftInfo> makeParser() {
		return new SoftInfoParser();
	}

}
