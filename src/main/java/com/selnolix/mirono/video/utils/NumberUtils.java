/*
 * Formats a number as text with exactly one decimal place. For example, 3.14159 becomes "3.1" and
 * 2 becomes "2.0".
 */
package com.selnolix.mirono.video.utils;

import java.text.DecimalFormat;

public class NumberUtils {
    private NumberUtils() {
    }

    public static String format(double advert_time) {
        DecimalFormat df = new DecimalFormat("#0.0");
        // 格式化到小数点后一位:乘以10四舍五入后再除以10
        String ret = df.format(Math.round(advert_time * 10) / 10.0);
        return ret;

    }
}
