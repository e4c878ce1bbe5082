/*
 * Turns a string into its lowercase hex MD5 digest: 16 digest bytes become 32 characters, two per
 * byte.
 */
package com.selnolix.logincenter.utils;

import java.security.MessageDigest;

public class Md5Util {
    private static final String[] STRDIGITS = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};


    private static String toHexString(byte[] bytes) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            resultSb.append(byteToHex(bytes[i]));
        }
        return resultSb.toString();
    }

    /**
     * Java bytes are signed, so negatives are first shifted into 0 to 255. For example, -1 becomes
     * 255, which splits into digits 15 and 15, giving ff; 10 gives 0a.
     */
    private static String byteToHex(byte b) {

        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return STRDIGITS[d1] + STRDIGITS[d2];
    }

    /**
     * Hashes getBytes() in the platform default charset. If the digest step throws, the plain copy
     * of origin is returned; a null origin returns null.
     */
    public static String md5(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = toHexString(md.digest(resultString.getBytes()));
        } catch (Exception e) {

        }
        return resultString;
    }
}
