/*
 * Finds a query parameter by plain text search, without URL decoding.
 */
package com.vo.yunsdk.sdk0.util;

/**
 * 字符串工具
 */
public class StringUtil {
    /**
     * 取 url 中参数 name 的值（到下一个 & 为止；值为 '...' 包裹时取整个引号内的内容），没有时返回 null
     */
    public static String getUrlParamValue(String url, String name) {
        if (url == null) {
            return null;
        }
        // "?name=" is tried before "&name=", the first occurrence wins, and the leading "?" or "&"
        // keeps "xname=" from matching "name".
        int start = url.indexOf("?" + name + "=");
        if (start < 0) {
            start = url.indexOf("&" + name + "=");
        }
        if (start < 0) {
            return null;
        }
        // For "a?id=5&x=1" and name "id", start is 1 + 2 + 2 = 5, which points at "5", so the
        // result is "5".
        start += name.length() + 2;
        // A quoted value such as ?q='a&b' gives a&b, keeping the "&"; an unclosed quote returns
        // everything after it.
        if (url.startsWith("'", start)) {
            int end = url.indexOf('\'', start + 1);
            return end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        }
        int end = url.indexOf('&', start);
        // An empty value, as in "?id=&x=1", gives "".
        return end < 0 ? url.substring(start) : url.substring(start, end);
    }
}
