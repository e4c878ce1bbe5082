/*
 * Owns the single Volley queue that every request in this package goes through. It is built once
 * from the application context, with no response cache and six network threads over VmsHttpStack.
 * Results are delivered on one background thread, so callbacks run off the main thread, one at a
 * time.
 */
package com.pridelix.wsplayersdk.volley;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.NoCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class RequestQueueHolder {
    private volatile static RequestQueueHolder instance;
    private RequestQueue queue;
    private ExecutorService executor= Executors.newFixedThreadPool(1);

    private RequestQueueHolder(Context context){
        VmsHttpStack httpStack=new VmsHttpStack();
        BasicNetwork network=new BasicNetwork(httpStack);
        queue=new RequestQueue(new NoCache(),network,6,new ExecutorDelivery(executor));

        // Without start() the dispatcher threads never run and queued requests are never sent.
        queue.start();
    }

    public static RequestQueueHolder getInstance(Context context){
        if(instance==null){
            synchronized (RequestQueueHolder.class){
                if(instance==null){
                    // Only the first caller's context is used, and taking the application context
                    // avoids holding an Activity for the life of the process.
                    instance=new RequestQueueHolder(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public void add(Request<?> request) {
        queue.add(request);
    }

    public void cancelAll(Object tag){
        queue.cancelAll(tag);
    }
}
