/*
 * Hex-encodes an MD5 digest; the one-argument form fixes the charset to UTF-8.
 */
package com.selnolix.tvpay.utils;

import java.security.MessageDigest;

public class MD5Util {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * MD5 of the UTF-8 bytes of origin, as 32 lower-case hex digits.
     */
    public static String MD5Encode(String origin) {
        return MD5Encode(origin, "UTF-8");
    }

    public static String MD5Encode(String origin, String charsetName) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(charsetName));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // High nibble then low, each masked with 0x0f to drop sign extension: byte -1
                // gives "ff", byte 16 gives "10".
                sb.append(HEX_DIGITS[(b >> 4) & 0x0f]).append(HEX_DIGITS[b & 0x0f]);
            }
            return sb.toString();
        } catch (Exception e) {
            // An unknown charset name or a missing MD5 provider surfaces as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
