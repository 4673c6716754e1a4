/*
 * Downloads a resource by path and decodes the bytes into an Android Drawable; ResourceRequest
 * builds the URL and the GET reader, and this class only supplies the image parser.
 */
package com.cydavia.sdk.appcatalog.ws;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.cydavia.sdk.core.parsers.DataParser;
import com.cydavia.sdk.core.ws.ParseException;

import java.io.ByteArrayInputStream;

public class ImageRequest extends ResourceRequest<Drawable> {

	private String rsrcPath;

	public ImageRequest(String serviceUrl, String rsrcPath) {
		super(serviceUrl, rsrcPath);
		// Set only after super() returns, although super() has already called makeParser; this
		// works because ImageParser reads rsrcPath inside parse rather than when it is created.
		this.rsrcPath = rsrcPath;
	}

	@Override
	protected DataParser<Drawable> makeParser() {
		return new ImageParser();
	}

	private class ImageParser implements DataParser<Drawable> {

		@Override
		public Drawable parse(byte[] rawData) throws ParseException {
			try {
				ByteArrayInputStream stream = new ByteArrayInputStream(rawData);
				Drawable drawable = BitmapDrawable.createFromStream(stream,
						rsrcPath);
				return drawable;
			} catch (Throwable t) {
				throw new ParseException(t);
			}
		}

	}
}
