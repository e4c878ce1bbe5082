package com.mirono.epg.corelib.model.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * App-level cache of server replies, keyed by request URL. An entry expires after the given number
 * of minutes; an expired or missing entry reads as null.
 */
public class AppCacheManager {
	private static final AppCacheManager instance = new AppCacheManager();
	private final Map<String, String> data = new HashMap<String, String>();
	private final Map<String, Long> expiry = new HashMap<String, Long>();

	public static AppCacheManager getInstance() {
		return instance;
	}

	public synchronized String getFileCache(String key) {
		Long until = expiry.get(key);
		if (until == null || until < System.currentTimeMillis()) {
			data.remove(key);
			expiry.remove(key);
			return null;
		}
		return data.get(key);
	}

	public synchronized void putFileCache(String key, String value, long expiresMinutes) {
		data.put(key, value);
		expiry.put(key, System.currentTimeMillis() + expiresMinutes * 60 * 1000);
	}

	public synchronized void clearAllData() {
		data.clear();
		expiry.clear();
	}
}
