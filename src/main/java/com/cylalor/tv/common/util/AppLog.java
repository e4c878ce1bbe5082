/*
 * Writes debug and info messages to the Android log under one fixed tag, each only when its bit is
 * set in the level mask and logging is enabled.
 */
package com.cylalor.tv.common.util;

import android.util.Log;

public class AppLog {
	private static String tag = "MironoEpg2.0";
	private static int level = 0x0001|0x0002|0x0004|0x0008|0x0010|0x0020;
	private static boolean enabled = true;
	
	public static void debug(String msg){
		if((level&0x0010) > 0 && enabled)
			Log.d(tag, msg);
	}
	
	public static void info(String msg){
		if((level&0x0008) > 0 && enabled)
			Log.i(tag, msg);
	}
}
