/*
 * Catalog request whose reply MyCardInfoParser converts into a single MyCardInfoDescriptor; the
 * constructor hands URL, method, parameters and call code straight to CatalogRequest, which builds
 * the call.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.model.MyCardInfoDescriptor;
import com.cydavia.sdk.appcatalog.parsers.MyCardInfoParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;

/**
 * 我的档案请求
 * */
public class MyCardInfoRequest extends CatalogRequest<MyCardInfoDescriptor> {

	public MyCardInfoRequest(String serviceUrl, CatalogMethod methodName,
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<MyCardInfoDescriptor> makeParser() {
		return new MyCardInfoParser();
	}

}
