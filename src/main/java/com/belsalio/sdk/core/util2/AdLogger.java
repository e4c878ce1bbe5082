/*
 * Static logging helpers that write to android.util.Log under one fixed tag; each is skipped when
 * enabled is false, except forceError, which always logs at error level.
 */
package com.belsalio.sdk.core.util2;

import android.util.Log;

public class AdLogger {

    private static String TAG = "ADSDKTAG";
    private static boolean enabled = true;

    public static void debug(String msg){
        if(enabled){
            Log.d(TAG,msg);
        }
    }

    /**
     * The tag argument becomes the message text; the entry is still logged under TAG, with the
     * throwable's stack trace.
     */
    public static void logException(String tag, Throwable tr){
        if(enabled){
            Log.e(TAG,tag,tr);
        }
    }

    public static void info(String msg){
        if(enabled){
            Log.i(TAG,msg);
        }
    }

    public static void warn(String msg){
        if(enabled){
            Log.w(TAG,msg);
        }
    }

    public static void error(String msg){
        if(enabled){
            Log.e(TAG,msg);
        }
    }

    public static void forceError(String msg){
        Log.e(TAG,msg);
    }


}
