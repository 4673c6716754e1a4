/*
 * Checks that HttpReader.readBytes still returns the body and the status when close() is called
 * while a read is under way. A URLStreamHandler supplies an HttpURLConnection that never touches
 * the network. Its getInputStream calls close() on the reader just before handing back "ok",
 * reproducing a cancel from another thread at the worst moment.
 */
package com.cydavia.sdk.core.ws;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.junit.Test;

/** HttpReader's own read of a URL. */
public class HttpReaderTest {

	@Test
	public void aCloseDuringTheReadKeepsItsOutcome() throws Exception {
		final HttpReader reader = new HttpReader();
		// A connection whose stream opens while close() runs, as a cancel from another thread would.
		URL url = new URL(null, "http://127.0.0.1/", new URLStreamHandler() {
			protected URLConnection openConnection(URL u) {
				// connect and disconnect do nothing, and the status is fixed at HTTP_OK, so the
				// only moving part is the close inside getInputStream.
				return new HttpURLConnection(u) {
					public InputStream getInputStream() {
						reader.close();
						return new ByteArrayInputStream("ok".getBytes());
					}

					public int getResponseCode() {
						return HTTP_OK;
					}

					public void connect() {
					}

					public void disconnect() {
					}

					public boolean usingProxy() {
						return false;
					}
				};
			}
		});
		// Both the body and the 200 status must survive the close.
		assertEquals("ok", reader.readBytes(url).toString());
		assertEquals(200, reader.getResponseCode());
	}
}
