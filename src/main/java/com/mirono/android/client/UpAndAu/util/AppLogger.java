/*
 * Sends messages to Android's log at debug level under the caller's tag.
 */
package com.mirono.android.client.UpAndAu.util;

import android.util.Log;

public class AppLogger {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
