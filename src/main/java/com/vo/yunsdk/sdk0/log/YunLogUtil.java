/*
 * Thin static wrapper over android.util.Log with the fixed tag "YunSDK" and one process-wide flag.
 */
package com.vo.yunsdk.sdk0.log;

import android.util.Log;

/**
 * sdk日志：setDisplayLog(true) 之后 d/i 输出到 logcat，e 始终输出
 */
public class YunLogUtil {
    private static final String TAG = "YunSDK";
    /**
     * Static and unsynchronized, so the setting is shared by every caller in the process.
     */
    private static boolean displayLog = false;

    public static void setDisplayLog(boolean display) {
        displayLog = display;
    }

    public static void d(String msg) {
        if (displayLog) {
            // String.valueOf turns a null message into "null" before it reaches Log.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (displayLog) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
