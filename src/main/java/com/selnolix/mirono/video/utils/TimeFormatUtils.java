/*
 * Formats durations and dates as text and checks whether a date string lies in the future. Each
 * call creates a new SimpleDateFormat in the device's time zone, so no formatter instance is
 * shared between threads.
 */
package com.selnolix.mirono.video.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** Seconds as HH:mm:ss. */
    public static String formatTime(long seconds) {
        // 3725 seconds gives 01:02:05. Hours are not capped, so 90000 gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Today as yyyy-MM-dd. */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getTimeStamp() {
        return getTimeStamp(new Date());
    }

    public static String getTimeStamp(Date date) {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(date);
    }

    /** True when the yyyy-MM-dd HH:mm:ss time is still to come. */
    public static boolean isEffectiveWithNow(String time) {
        try {
            // An unparsable or null time gives false.
            return new SimpleDateFormat(DATE_TIME, Locale.US).parse(time).getTime() > System.currentTimeMillis();
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
