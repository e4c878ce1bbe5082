package com.cylalor.tv.common.util;

import android.content.Context;

import java.io.File;

/**
 * The SDK's cache folder, set up by init.
 */
public class LocalCache {
	private static LocalCache instance = new LocalCache();
	private File cacheDir;

	private LocalCache() {
	}

	public static LocalCache getInstance() {
		return instance;
	}

	public void init(Context context) {
		cacheDir = context.getCacheDir();
	}
}
