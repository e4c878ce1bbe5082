/*
 * Public entry points into the package-private networking classes. One reads a host's cached time
 * offset (null if none), and the other cancels every queued request carrying a given tag, such as
 * the tag passed to VmsApi methods.
 */
package com.pridelix.wsplayersdk.volley;

import android.content.Context;

public class RequestHelper {
    public static final Long getExpireTime(String host){
        return ExpireCache.getInstance().getCachedTime(host);
    }

    public static final void cancelRequests(Context context,Object tag){
        RequestQueueHolder.getInstance(context).cancelAll(tag);
    }
}
