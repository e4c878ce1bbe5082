/*
 * Reports a playback duration to the play-statistics endpoint. The caller sets the time with
 * setPlayTime and then calls report. report builds a signed set of app, program, device and timing
 * fields and posts it once, asynchronously. The reply is ignored, and errors are only printed.
 */
package com.misavik.vmatch_player.sdk.port;

import android.content.Context;

import com.misavik.vmatch_player.sdk.api.ApiUrls;
import com.misavik.vmatch_player.sdk.api.RequestParams;
import com.misavik.vmatch_player.sdk.common.CommonUtils;
import com.misavik.vmatch_player.sdk.common.DeviceInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Description：play time
 */
public class PlayTimeReporter {

    private Context context;

    /**
     * Sent exactly as given under play_time; if it was never set, the map gets a null value for
     * that key.
     */
    private String playTime;

    public PlayTimeReporter(Context context) {
        this.context = context;
    }

    public PlayTimeReporter setPlayTime(String playTime) {
        this.playTime = playTime;
        return this;
    }

    public void report() {
        sendReport();
    }

    private String buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", RequestParams.getAppId(context));
        // The timestamp is taken when the body is built, so each report carries its own timestamp.
        params.put("time_stamp", RequestParams.currentTimestamp());
        String pid = RequestParams.getPid(context);
        String cpid = RequestParams.getCpid(context);
        // The program and channel ids are optional; empty ones are left out of the map instead of
        // being sent blank, so the set of signed keys can change from one report to the next.
        if (!CommonUtils.isEmptyText(pid)) {
            params.put("program_id", pid);
        }
        if (!CommonUtils.isEmptyText(cpid)) {
            params.put("channel_pid", cpid);
        }
        params.put("device_id", DeviceInfo.getDeviceId(context));
        params.put("play_time", playTime);
        params.put("model", DeviceInfo.getModel());
        params.put("ip", DeviceInfo.getIpAddress(context));

        // Signing happens after every field is in the map, and the signed map, not the raw one, is
        // joined into the body.
        Map<String, String> signParams = RequestParams.signParams(context, params);
        return RequestParams.buildQueryString(signParams);
    }

    private void sendReport() {
        // Uses the same body format as the ad requests: a query string posted with
        // RequestParams.JSON_MEDIA_TYPE.
        OkHttpUtils.postString()
                .url(ApiUrls.PLAY_STAT_URL)
                .mediaType(RequestParams.JSON_MEDIA_TYPE)
                .content(buildParams())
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
    }
}
