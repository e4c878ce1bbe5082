/*
 * Writes downloader messages to the Android debug log under the tag UpAndAu.
 */
package com.mirono.android.client.UpAndAu.downloader;

import android.util.Log;

public class DebugLog {
	public static void log(String msg) {
		Log.d("UpAndAu", msg);
	}
}
