package com.pridelix.appspeed.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class CommonUtils {

    private static final Random random = new Random();

    /**
     * 格式化unix时间戳
     *
     * @param timestamp unix时间戳
     * @return 时间字符串
     */
    public static String formatTime(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    /**
     * Random sleep of 0~(maxSeconds - 1) whole seconds plus one millisecond
     *
     * @param maxSeconds the exclusive upper bound of waiting seconds
     * @throws InterruptedException InterruptedException
     */
    public static void sleepRandom(int maxSeconds) throws InterruptedException {
        if (maxSeconds > 0) {
            int millis = random.nextInt(maxSeconds) * 1000 + 1;
            Thread.sleep(millis);
        }
    }

    /**
     * 分割字符串, 并返回为List
     *
     * @param string     待分割字符串
     * @param splitRegex 分割表达式
     * @return List<String>
     */
    public static List<String> splitToList(String string, String splitRegex) {
        List<String> list = new ArrayList<>();

        if (!TextUtils.isEmpty(string)) {
            list = Arrays.asList(string.split(splitRegex));
        }

        return list;
    }

    /**
     * 分割字符串, 并返回为不重复的Set
     *
     * @param string     待分割字符串
     * @param splitRegex 分割表达式
     * @return Set<String>
     */
    public static Set<String> splitToSet(String string, String splitRegex) {
        return new HashSet<>(splitToList(string, splitRegex));
    }

    /**
     * 去除空格的字符串
     */
    public static String trimOrNull(String str) {
        return str != null ? str.trim() : null;
    }
}
