/*
 * Catalog call whose reply NotificationInfoParser turns into a List<NotificationDescriptor>; it
 * adds no behaviour of its own beyond choosing that parser, while CatalogRequest converts the
 * method and call enums for SDKRequest.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.appcatalog.model.NotificationDescriptor;
import com.cydavia.sdk.appcatalog.parsers.NotificationInfoParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;
import java.util.List;

/**
 * 消息请求
 * */
public class NotificationInfoRequest extends CatalogRequest<List<NotificationDescriptor>> {

	public NotificationInfoRequest(String serviceUrl, CatalogMethod methodName,
			HashMap<String, ? extends Object> params, EASWebserviceMethod callID) {
		super(serviceUrl, methodName, params, callID);
	}

	@Override
	protected DataParser<List<NotificationDescriptor>> makeParser() {
		return new NotificationInfoParser();
	}

}
