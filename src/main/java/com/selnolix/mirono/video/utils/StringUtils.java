package com.selnolix.mirono.video.utils;

import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://\\S+$", Pattern.CASE_INSENSITIVE);

    /** True for an absolute http(s)/ftp address. */
    public static boolean isUrl(String text) {
        return text != null && URL.matcher(text.trim()).matches();
    }

    /** Display length: a CJK (non-ASCII) character counts 1, an ASCII character half. */
    public static double getLength(String text) {
        double length = 0;
        if (text == null) {
            return 0;
        }
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 0.5 : 1;
        }
        return length;
    }
}
