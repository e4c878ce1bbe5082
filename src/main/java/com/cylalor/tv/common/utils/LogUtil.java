/*
 * Sends debug text through AppLog and error text straight to the Android log under a fixed tag.
 */
package com.cylalor.tv.common.utils;

import android.util.Log;

import com.cylalor.tv.common.util.AppLog;

public class LogUtil {

	public static void d(String msg) {
		AppLog.debug(msg);
	}

	public static void e(String msg) {
		Log.e("MironoEpg2.0", msg);
	}
}
