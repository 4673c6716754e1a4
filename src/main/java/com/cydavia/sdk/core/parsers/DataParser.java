package com.cydavia.sdk.core.parsers;

import com.cydavia.sdk.core.ws.ParseException;

/**
 * Interface for all parsers
 * 
 */
public interface DataParser<T> {
	/**
	 * Turns a raw response body into T, or throws ParseException when it cannot be read.
	 */
	public T parse(byte[] data) throws ParseException;
}
