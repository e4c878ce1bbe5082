/*
 * Holds one process-wide Volley RequestQueue, created lazily with double-checked locking on a
 * volatile field. createQueue must run first: it wraps the given stack in a BasicNetwork, uses
 * NoCache, starts the queue and publishes it, and later calls return that queue and ignore their
 * argument. getQueue only reads the field and returns null, after logging, when createQueue has
 * not run.
 */
package com.pridelix.appspeed.request;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.NoCache;
import com.pridelix.appspeed.log.Logger;

public class RequestQueueHolder {

    private static volatile RequestQueue queue;

    public static RequestQueue createQueue(BaseHttpStack cache) {
        RequestQueue result = queue;
        if (result == null) {
            synchronized (RequestQueue.class) {
                result = queue;
                if (result == null) {
                    BasicNetwork _cache = new BasicNetwork(cache);
                    RequestQueue _result = new RequestQueue(new NoCache(), _cache);
                    // The queue is started before it is stored in the volatile field, so no caller
                    // sees a queue that is not yet running.
                    _result.start();
                    result = queue = _result;
                }
            }
        }
        return result;
    }

    public static RequestQueue getQueue() {
        RequestQueue result = queue;
        if (result == null) {
            synchronized (RequestQueue.class) {
                result = queue;
                if (result == null) {
                    Logger.debug("IRequestQueue", "IRequestQueue is not initialised");
                }
            }
        }
        return result;
    }
}
