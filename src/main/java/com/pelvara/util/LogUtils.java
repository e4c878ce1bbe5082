package com.pelvara.util;

import android.util.Log;

/**
 * The log client's own log: debug lines only when the client was created with isDebug.
 */
public class LogUtils {

    private static final String TAG = "pelvara";
    private static boolean debug = false;

    public static void setLogLevel(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
