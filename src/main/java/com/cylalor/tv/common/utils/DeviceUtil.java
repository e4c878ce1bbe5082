/*
 * Keeps DeviceInfo's helpers under an older name; getAppName returns whatever getPackageName gives
 * for the context.
 */
package com.cylalor.tv.common.utils;

import android.content.Context;

import com.cylalor.tv.common.util.DeviceInfo;

/**
 * DeviceInfo under the older name.
 */
public class DeviceUtil extends DeviceInfo {

	public static String getAppName(Context context) {
		return getPackageName(context);
	}
}
