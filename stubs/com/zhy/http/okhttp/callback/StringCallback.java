/*
 * Stand-in for okhttputils' StringCallback (com.zhy.http.okhttp, not served): the body as text. Callers override
 * either onResponse(String, int) or onResponse(Object, int); both receive it.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    public void onResponse(String response, int id) {
        onResponse((Object) response, id);
    }

    public void onResponse(Object response, int id) {
    }

    @Override
    public void deliver(Object result, int id) {
        onResponse((String) result, id);
    }
}
