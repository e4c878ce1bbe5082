/*
 * Assembles one signed POST. The constructor chains a VmsRequest to a VolleyResponseHandler, which
 * reports to a RetryCallback wrapping the caller's callback. setRetryCount and setTag configure
 * the request, and send must come last because it reads the retry count and adds the request to
 * the shared queue.
 */
package com.pridelix.wsplayersdk.volley;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;

import java.lang.reflect.Type;
import java.util.Map;

public class RequestBuilder<T> {

    private int retryCount = 0;

    private Context context;
    private VmsRequest request;
    private int timeoutMs=2500;

    public <T> RequestBuilder(Context context, String url, Map<String,String> params, Type type, Callback2<T> callback){
        RetryCallback retryCallback = new RetryCallback<>(context, type, callback);
        VolleyResponseHandler handler = new VolleyResponseHandler<>(context, type, retryCallback);
        this.context = context;
        // The handler serves as both success and error listener. Both the handler and the retry
        // callback need the request, so those links are set after it is built.
        this.request = new VmsRequest(context, Request.Method.POST, url, params, handler, handler);
        handler.setRequest(request);
        retryCallback.setRequest(request);
    }

    public RequestBuilder setRetryCount(int retryCount){
        this.retryCount = retryCount;
        return this;
    }

    public RequestBuilder setTag(Object tag){
        this.request.setTag(tag);
        return this;
    }

    public void send(){

        // Uses a 10 s initial timeout and retryCount extra attempts by Volley. With a backoff
        // multiplier of 1.0 the timeout doubles on each retry: 10 s, then 20 s, then 40 s.
        RetryPolicy retryPolicy=new DefaultRetryPolicy(10000,retryCount,1.0f);
        request.setRetryPolicy(retryPolicy);
        RequestQueueHolder.getInstance(context).add(request);
    }

}
