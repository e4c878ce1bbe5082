/*
 * Reports one ad exposure to the ad-info endpoint. The ad ids, show time and yun value are set
 * through chained setters, and report() builds a flat map of app, program, device and ad data,
 * signs it and posts it asynchronously. Every field sits at the top level of the map, unlike the
 * behaviour report, which nests its event data in a JSON string. The response is only logged and
 * failures only printed, so the caller learns nothing about the outcome.
 */
package com.misavik.vmatch_player.sdk.port;

import android.content.Context;
import android.support.annotation.NonNull;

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
 * 说明：广告曝光统计上报
 */

public class ExposureReporter {
    private Context context;
    private String adId;
    private String advId;
    private String showTime;
    private String yun;

    public ExposureReporter(Context context) {
        this.context = context;
    }

    /**
     * Each setter stores its value and returns this; any value not set before report() is still
     * null when the map is built.
     */
    public ExposureReporter setShowTime(@NonNull String showTime) {
        this.showTime = showTime;
        return this;
    }

    public ExposureReporter setAdId(@NonNull String adId) {
        this.adId = adId;
        return this;
    }

    public ExposureReporter setAdvId(@NonNull String advId) {
        this.advId = advId;
        return this;
    }

    public ExposureReporter setYun(@NonNull String yun) {
        this.yun = yun;
        return this;
    }

    public void report() {
        post();
    }

    /**
     * The timestamp is taken here, inside report(), not when the setters run, so it reflects the
     * moment of sending.
     */
    private String buildRequestBody() {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", RequestParams.getAppId(context));
        map.put("time_stamp", RequestParams.currentTimestamp());
        String pid = RequestParams.getPid(context);
        String cpid = RequestParams.getCpid(context);
        // Program and channel ids are added only when non-empty, so the signed map lacks these
        // keys otherwise.
        if (!CommonUtils.isEmptyText(pid)) {
            map.put("program_id", pid);
        }
        if (!CommonUtils.isEmptyText(cpid)) {
            map.put("channel_pid", cpid);
        }
        map.put("device_id", DeviceInfo.getDeviceId(context));
        map.put("show_time", showTime);
        map.put("model", DeviceInfo.getModel());
        map.put("ip", DeviceInfo.getIpAddress(context));
        map.put("ad_id", adId);
        map.put("adv_id", advId);
        map.put("yun", yun);
        Map<String, String> signedMap = RequestParams.signParams(context, map);
        CallerLogger.log("BX曝光统计参数", signedMap.toString());
        return RequestParams.buildQueryString(signedMap);
    }

    /**
     * The body, with its timestamp and signature, is rebuilt on every report() call, so one
     * reporter can send several exposures.
     */
    private void post() {
        OkHttpUtils.postString()
                .url(ApiUrls.AD_INFO_URL)
                .mediaType(RequestParams.JSON_MEDIA_TYPE)
                .content(buildRequestBody())
                .build()
                .execute(new StringCallback() {
                    // A network failure is printed and dropped; the caller cannot tell whether the
                    // exposure was recorded.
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
                        CallerLogger.log("BX曝光统计返回值", response);

                    }
                });
    }
}
