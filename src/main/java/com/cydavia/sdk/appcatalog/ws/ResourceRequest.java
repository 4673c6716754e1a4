/*
 * Base for fetching a raw resource by path: the constructor resolves the URL, sets up a GET reader
 * with a keep-alive header and installs the subclass parser.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.core.parsers.DataParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.CydaviaRequest;
import com.cydavia.sdk.core.ws.DataReader;
import com.cydavia.sdk.core.ws.RequestMethod;

public abstract class ResourceRequest<T> extends CydaviaRequest<T> {

	public ResourceRequest(String serviceUrl, String rsrcPath) {
		super();

		String url = rsrcPath;

		// Relative paths are resolved against the service URL
		if (!rsrcPath.toLowerCase().matches("^https?://.+")) {
			if (!rsrcPath.toLowerCase().matches("^http?://.+")) {
				// Joined with no separator, so serviceUrl must end in a slash or rsrcPath must
				// begin with one.
				url = serviceUrl + rsrcPath;
			}
		}

		Utils.LogD("Resource request", "URL=" + url);
		DataReader dataReader = makeReader(url);
		dataReader.setMethod(RequestMethod.GET);
		dataReader.addHeader("Connection", "keep-alive");
		setReader(dataReader);
		// makeParser runs inside this constructor, so subclass fields assigned in the subclass
		// constructor are still unset when the parser is created.
		setParser(makeParser());
	}

	protected abstract DataParser<T> makeParser();

	public DataReader makeReader(String serviceUrl) {
		return new DataReader(serviceUrl);
	}

}
