/*
 * Writes each entry as five Android debug lines: the caller's file, class, method and line number,
 * then the message. Each caller helper takes its own fresh stack trace and reads frame 4. The
 * tagged variants put the given tag in brackets on the message line, while the untagged one uses a
 * fixed Content tag.
 */
package com.misavik.vmatch_player.sdk.common;

import android.util.Log;

public class CallerLogger {

    public static void log(String logInfo) {
        Log.d("【FileName】", callerFileName());
        Log.d("【ClassName】", callerClassName());
        Log.d("【MethodName】", callerMethodName());
        Log.d("【LineNumber】", callerLineNumber());
        Log.d("【Content】", logInfo);
    }

    public static void log(String tag, String logInfo) {
        Log.d("【FileName】", callerFileName());
        Log.d("【ClassName】", callerClassName());
        Log.d("【MethodName】", callerMethodName());
        Log.d("【LineNumber】", callerLineNumber());
        Log.d("【" + tag + "】", logInfo);
    }

    /**
     * Produces exactly the same output as the two-argument log.
     */
    public static void logTagged(String tag, String logInfo) {
        Log.d("【FileName】", callerFileName());
        Log.d("【ClassName】", callerClassName());
        Log.d("【MethodName】", callerMethodName());
        Log.d("【LineNumber】", callerLineNumber());
        Log.d("【" + tag + "】", logInfo);
    }

    // Stack frame 4 is the code that called log or logTagged
    private static String callerFileName() {
        // Index 4 holds only when called directly from one of the log methods; any extra wrapper shifts
        // it.
        return Thread.currentThread().getStackTrace()[4].getFileName();
    }

    private static String callerClassName() {
        return Thread.currentThread().getStackTrace()[4].getClassName();
    }

    private static String callerMethodName() {
        return Thread.currentThread().getStackTrace()[4].getMethodName();
    }

    private static String callerLineNumber() {
        // Log.d takes a String message, so the number is converted to text.
        return String.valueOf(Thread.currentThread().getStackTrace()[4].getLineNumber());
    }
}
