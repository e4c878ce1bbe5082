package com.selnolix.tvpay.utils;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

public class Signature {

    /**
     * Signs the order fields: the non-empty values sorted by key as "k1=v1&k2=v2&...", then
     * "&key=" + key, hashed with MD5 in the given charset and upper-cased. The pay server checks
     * it the same way against the common key it holds.
     */
    public static String doSign(Map<String, String> params, String key, String charset) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(key);
        return MD5Util.MD5Encode(sb.toString(), charset).toUpperCase();
    }
}
