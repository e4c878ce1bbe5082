/*
 * Stand-in for okhttputils' GetBuilder (com.zhy.http.okhttp, not served): a GET of one URL.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.RequestCall;

import okhttp3.Request;

public class GetBuilder {
    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).get().build());
    }
}
