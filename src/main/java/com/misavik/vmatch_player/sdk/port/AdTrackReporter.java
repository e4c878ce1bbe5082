/*
 * Sends one-way HTTP GET requests to an ad's display and click tracking URLs. Callers set the URLs
 * through the chained setters and then call reportDisplay or reportClick. Each call sends one
 * asynchronous GET through OkHttpUtils, ignores the response body, prints any error's stack trace
 * and logs the URL under a tag.
 */
package com.misavik.vmatch_player.sdk.port;

import android.content.Context;

import com.misavik.vmatch_player.sdk.common.CallerLogger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Description：ad track
 */
public class AdTrackReporter {
    private Context context;

    private String displayUrl;
    private String clickUrl;

    public AdTrackReporter(Context context) {
        this.context = context;
    }

    /**
     * Returns this so the setters can be chained; the field is read only when sendDisplayRequest
     * builds its request, so it must be set before reportDisplay.
     */
    public AdTrackReporter setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
        return this;
    }

    /**
     * Like setDisplayUrl, this must be set before reportClick, because sendClickRequest reads
     * clickUrl when it builds the request.
     */
    public AdTrackReporter setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
        return this;
    }

    public void reportDisplay() {
        sendDisplayRequest();
    }

    public void reportClick() {
        sendClickRequest();
    }

    /**
     * 展示
     */
    private void sendDisplayRequest() {
        OkHttpUtils.get()
                .url(displayUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
        // Runs as soon as the request is queued, not when it completes, so this log line does not
        // show that the server got the hit.
        CallerLogger.logTagged("BX展示1", displayUrl);
    }

    /**
     * 点击
     */
    private void sendClickRequest() {
        OkHttpUtils.get()
                .url(clickUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
        // Logged right after queuing, the same as the display report, whatever the outcome of the
        // request.
        CallerLogger.logTagged("BX点击1", clickUrl);
    }
}
