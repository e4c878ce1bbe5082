/*
 * Stand-in for okhttputils' Callback base (com.zhy.http.okhttp, not served): parses the response off the main
 * thread and hands the result to the typed onResponse of its subclass.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback {
    public abstract Object parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void deliver(Object result, int id);
}
