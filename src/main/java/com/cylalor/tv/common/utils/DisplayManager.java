/*
 * Forwards the older screen-size calls to ScreenHelper's shared instance, so both names report the
 * same pixel width and height.
 */
package com.cylalor.tv.common.utils;

import com.cylalor.tv.common.util.ScreenHelper;

/**
 * ScreenHelper under the older name.
 */
public class DisplayManager {
	private static DisplayManager instance = new DisplayManager();

	public static DisplayManager GetInstance() {
		return instance;
	}

	public int getScreenWidth() {
		return ScreenHelper.getInstance().getWidth();
	}

	public int getScreenHeight() {
		return ScreenHelper.getInstance().getHeight();
	}
}
