/*
 * Stand-in for the native yunglib library (com.yunglib, a native .so signing the package for the local proxy; not
 * available here): yunGetPackNameStamp gives a stamp of the current time in seconds, which the stand-in proxy
 * accepts as is.
 */
package com.yunglib;

public class YunGLib {
    public static String yunGetPackNameStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
