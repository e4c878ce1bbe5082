/*
 * Process-wide singleton that maps a host name to a time offset in seconds. TokenUtil adds that
 * offset to device uptime when it builds a request timestamp.
 */
package com.pridelix.wsplayersdk.volley;

import java.util.Hashtable;
import java.util.Map;

class ExpireCache {
    private volatile static ExpireCache instance;
    // host对应的时间偏移（秒）
    private Map<String,Long> cache = new Hashtable<String, Long>();

    public static ExpireCache getInstance(){
        // Double-checked locking: the volatile field makes the published instance visible to other
        // threads.
        if (instance==null){
            synchronized (ExpireCache.class){
                if (instance==null){
                    instance=new ExpireCache();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null for a host with no stored offset.
     */
    public Long getCachedTime(String host){
        return cache.get(host);
    }

    public void putCachedTime(String host, long t){
        cache.put(host, t);
    }
}
