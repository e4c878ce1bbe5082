/*
 * Estimates the current server time by adding a per-host value from RequestHelper.getExpireTime,
 * read for the host of the configured CMS URL, to the time elapsed since boot. Both methods do the
 * same work in different units. When the host cannot be parsed or no value exists, they return
 * only the time since boot.
 */
package com.pridelix.wsplayersdk.util;

import android.content.Context;
import android.os.SystemClock;

import com.pridelix.wsplayersdk.vms.VmsClient;
import com.pridelix.wsplayersdk.volley.RequestHelper;

public class ServerTimeUtils {
    /**
     * The stored value is treated as seconds; e.g. a value of 1000 and an uptime of 5000 ms give
     * 1000 + 5 = 1005.
     */
    public static long getServerTimeSeconds(Context context) {
        long serverTime;
        String host = UrlHostUtils.getHost(VmsClient.getCmsUrl(context));
        Long serverElapsedTime = null;
        if (host != null) {
            serverElapsedTime = RequestHelper.getExpireTime(host);
        }
        if (serverElapsedTime == null) {
            serverTime = SystemClock.elapsedRealtime() / 1000;
        } else {
            serverTime = serverElapsedTime + SystemClock.elapsedRealtime() / 1000;
        }
        return serverTime;
    }

    public static long getServerTimeMillis(Context context) {
        long serverTime;
        String host = UrlHostUtils.getHost(VmsClient.getCmsUrl(context));
        Long serverElapsedTime = null;
        if (host != null) {
            serverElapsedTime = RequestHelper.getExpireTime(host);
        }
        if (serverElapsedTime == null) {
            serverTime = SystemClock.elapsedRealtime();
        } else {
            // The stored value is scaled to milliseconds before the uptime is added; with a value
            // of 1000 and an uptime of 5000 ms this gives 1,005,000.
            serverTime = serverElapsedTime * 1000 + SystemClock.elapsedRealtime();
        }
        return serverTime;
    }
}
