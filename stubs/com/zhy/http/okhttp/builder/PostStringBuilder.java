/*
 * Stand-in for okhttputils' PostStringBuilder (com.zhy.http.okhttp, not served): a POST of a string body.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private String url;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
    /**
     * Without a content() call, an empty body is posted, whereas the library rejects missing
     * content.
     */
    private String content = "";

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).post(RequestBody.create(mediaType, content)).build());
    }
}
