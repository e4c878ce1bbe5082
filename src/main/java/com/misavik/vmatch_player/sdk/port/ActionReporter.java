/*
 * Sends one user-behaviour event to the play-action endpoint and returns no result to the caller.
 * Callers set the play type, the operate type and the is-play value through chained setters, then
 * call report(), which builds the body and posts it asynchronously. The body holds the app id, a
 * timestamp and an "action" entry whose value is a JSON string of device data, optional program
 * ids and the three set values. The whole map is signed before it becomes the request content.
 * Responses are only logged and transport errors only printed.
 */
package com.misavik.vmatch_player.sdk.port;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.misavik.vmatch_player.sdk.api.ApiUrls;
import com.misavik.vmatch_player.sdk.api.RequestParams;
import com.misavik.vmatch_player.sdk.common.CallerLogger;
import com.misavik.vmatch_player.sdk.common.CommonUtils;
import com.misavik.vmatch_player.sdk.common.DeviceInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 说明：用户行为上报。
 */

public class ActionReporter {
    /**
     * Read only when report() builds the body, for the app id, program ids and device data, so it
     * must still be usable at that point.
     */
    private Context context;
    private String playType;
    private String operateType;
    private String isPlay;

    public ActionReporter(Context context) {
        this.context = context;
    }

    /**
     * Each setter stores its value and returns this so calls can be chained before report(); a
     * value never set is still null when the body is built.
     */
    public ActionReporter setPlayType(@NonNull  String playType) {
        this.playType = playType;
        return this;
    }

    public ActionReporter setOperateType(@NonNull String operateType) {
        this.operateType = operateType;
        return this;
    }

    public ActionReporter setIsPlay(@NonNull String isPlay) {
        this.isPlay = isPlay;
        return this;
    }

    public void report() {
        post();
    }

    /**
     * The map is signed after all three top-level entries are in place, so the nested action JSON
     * is part of the signed content.
     */
    private String buildRequestBody() {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", RequestParams.getAppId(context));
        map.put("time_stamp", RequestParams.currentTimestamp());
        map.put("action", buildActionParams());
        Map<String, String> signedMap = RequestParams.signParams(context, map);
        CallerLogger.log("BX行为上报参数", signedMap.toString());
        return RequestParams.buildQueryString(signedMap);
    }

    private void post() {
        OkHttpUtils
                .postString()
                .url(ApiUrls.PLAY_ACTION_URL)
                .mediaType(RequestParams.JSON_MEDIA_TYPE)
                .content(buildRequestBody())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception exception, int i) {
                        exception.printStackTrace();
                        //错误不回调
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        logResponse(response, id);
                    }

                    public void logResponse(String response, int id) {
                        CallerLogger.log("BX行为上报返回值", response);
                    }
                });
    }

    /**
     * Gson's default settings leave out map entries whose value is null, so a setter that was
     * never called simply drops that key from the action JSON.
     */
    private String buildActionParams() {
        Map map = new HashMap();
        map.put("device_id", DeviceInfo.getDeviceId(context));
        map.put("model", DeviceInfo.getModel());
        map.put("ip", DeviceInfo.getIpAddress(context));
        String pid = RequestParams.getPid(context);
        String cpid = RequestParams.getCpid(context);
        // The program and channel ids are added only when non-empty, so without them the JSON has
        // no such keys at all.
        if (!CommonUtils.isEmptyText(pid)) {
            map.put("program_id", pid);
        }
        if (!CommonUtils.isEmptyText(cpid)) {
            map.put("channel_pid", cpid);
        }
        map.put("play_type", playType);
        map.put("operate_type", operateType);
        map.put("is_play", isPlay);
        Gson gson = new Gson();
        return gson.toJson(map);
    }
}
