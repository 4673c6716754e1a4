/*
 * Catalog call whose reply SxtbsubareaParser turns into one SxtbSubareaModel; apart from that
 * parser choice, all of the work, including mapping the method and call enums, is done by
 * CatalogRequest and SDKRequest.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.model.SxtbSubareaModel;
import com.cydavia.sdk.appcatalog.parsers.SxtbsubareaParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;

/**
 * 获取分区接口实体类
 * */
public class SxtbSubareaRequest extends CatalogRequest<SxtbSubareaModel> {

	public SxtbSubareaRequest(String serviceUrl, CatalogMethod methodName,
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<SxtbSubareaModel> makeParser() {
		return new SxtbsubareaParser();
	}

}
