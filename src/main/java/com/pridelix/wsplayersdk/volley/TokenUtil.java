/*
 * Supplies the two inputs of request signing: a timestamp in seconds, shifted by a per-host offset
 * from ExpireCache, and a lowercase hex MD5 digest.
 */
package com.pridelix.wsplayersdk.volley;

import android.os.SystemClock;

import com.pridelix.wsplayersdk.util.UrlHostUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class TokenUtil {


    /**
     * Returns uptime since boot in whole seconds plus the host's offset. For example, 125,300 ms
     * of uptime and an offset of 1,000 give 125 + 1,000 = 1,125. With no host or no offset, uptime
     * alone is used.
     */
    public static long getTimestamp(String url){
        long timestamp;
        String host = UrlHostUtils.getHost(url);
        if (host != null) {
            Long expire = ExpireCache.getInstance().getCachedTime(host);
            if (expire == null) {
                timestamp = SystemClock.elapsedRealtime() / 1000;
            } else {
                timestamp = expire + SystemClock.elapsedRealtime() / 1000;
            }
        } else {
            timestamp = SystemClock.elapsedRealtime() / 1000;
        }

        return timestamp;
    }

    public static String md5Hex(String src) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // getBytes() with no argument uses the platform default charset.
        md5.update(src.getBytes());
        byte[] b = md5.digest();
        int i;
        StringBuffer buf = new StringBuffer("");
        for (int offset = 0; offset < b.length; offset++) {
            i = b[offset];
            // Bytes are signed, so adding 256 maps -1 to 255 ("ff"). Values under 16 get a leading
            // zero, so 10 becomes "0a", which keeps the result at 32 hex characters for MD5's 16
            // bytes.
            if (i < 0)
                i += 256;
            if (i < 16)
                buf.append("0");
            buf.append(Integer.toHexString(i));
        }
        return buf.toString();
    }
}
