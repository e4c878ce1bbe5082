/*
 * Reports the display size in pixels from the system Resources, read fresh on every call; the
 * single shared instance holds no state.
 */
package com.cylalor.tv.common.util;

import android.content.res.Resources;

/**
 * The display's size in pixels.
 */
public class ScreenHelper {
	private static ScreenHelper instance = new ScreenHelper();

	private ScreenHelper() {
	}

	public static ScreenHelper getInstance() {
		return instance;
	}

	public int getWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
}
