/*
 * Sends messages to android.util.Log; debug output is dropped, and prefixing the empty string
 * turns a null message into the text null.
 */
package com.pridelix.wsplayersdk.log;

import android.util.Log;

/**
 * 日志输出,统一控制日志输出等级
 *
 */
public class Logger {
	
	public static void debug(String tag, String message) {
	}
	
	public static void info(String tag, String message) {
			Log.i(tag, ""+message);
	}
	
	public static void warn(String tag, String message) {
			Log.w(tag, ""+message);
	}
	
	public static void error(String tag, String message) {
		Log.e(tag, ""+message);
	}
}
