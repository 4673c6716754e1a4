/*
 * Keeps objects in a synchronized in-memory map keyed by string, stamping each with the second it
 * was stored. get returns an entry only while it is no older than the static cacheTimeout shared
 * by all instances, and removes it on the first read after that.
 */
package com.cydavia.ease.appcatalog.shared.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class DataCellar {

	private class Flacon {
		final Object contents;
		final long depuis;

		Flacon(Object content) {
			contents = content;
			depuis = System.currentTimeMillis() / 1000;
		}
	}

	/**
	 * Measured in seconds. Zero or less turns caching off, so put stores nothing and get always
	 * returns null.
	 */
	static long cacheTimeout = 0;

	private Map<String, Flacon> bottleCase = Collections
			.synchronizedMap(new HashMap<String, Flacon>());

	public void put(String key, Object data) {
		if (!noCache())
			bottleCase.put(key, new Flacon(data));
	}

	public Object get(final String key) {
		Object data = null;
		if (!noCache()) {
			Flacon flacon = bottleCase.get(key);
			if (flacon != null) {
				if (isOld(flacon))
					expire(key);
				else
					data = flacon.contents;
			}
		}
		return data;
	}

	private boolean isOld(final Flacon flacon) {
		return (System.currentTimeMillis()/1000 - flacon.depuis) > cacheTimeout;
	}

	public void emptyCellar() {
		bottleCase.clear();
	}

	public void expire(String key) {
		bottleCase.remove(key);
	}
	
	private boolean noCache() {
		return cacheTimeout <= 0;
	}
	
}
