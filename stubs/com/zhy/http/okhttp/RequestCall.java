/*
 * Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp, not served): a built request that execute() sends.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(Callback callback) {
        OkHttpUtils.execute(request, callback, 0);
    }
}
