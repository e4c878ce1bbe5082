/*
 * Passes a tag and any object to android.util.Log at debug, warning or error level. String.valueOf
 * prints a null message as "null" rather than throwing.
 */
package com.selnolix.mirono.video.utils;

import android.util.Log;

/**
 * The app's log: tagged lines to android.util.Log.
 */
public class KLog {
    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
