/*
 * Gives the current time as text: epoch milliseconds as a decimal string, or the current moment
 * formatted with a caller's SimpleDateFormat pattern under the Chinese locale.
 */
package com.cylalor.tv.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间帮助类
 *
 */
public class DateUtils2 {
    /**
     * 获取当前时间戳
     */
    public static String getTimestamp() {
        return String.format("%d", System.currentTimeMillis());
    }

    /**
     * format输出当前时间
     */
    public static String formatDate(String format) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat(format, Locale.CHINESE);
        Date now = new Date();
        return dateFormatter.format(now);
    }
    /**
     * 获取当前时间字符串
     */
    public static String getNowDateTime(){
        // HH is the 24-hour clock, so five past two in the afternoon prints as 14:05:00.
        return formatDate("yyyy-MM-dd HH:mm:ss");
    }

}
