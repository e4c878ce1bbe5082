/*
 * Reports to the program endpoint the program and channel being played on this device. report
 * builds a signed map of the app id, a timestamp, the optional program and channel ids and device
 * details. It logs that map and posts it once, asynchronously. The raw reply is only logged, and
 * errors are only printed.
 */
package com.misavik.vmatch_player.sdk.port;

import android.content.Context;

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
 * Description：节目上报
 */
public class ProgramReporter {

    private Context context;

    public ProgramReporter(Context context) {
        this.context = context;
    }

    public void report() {
        sendReport();
    }

    private String buildReportParams() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", RequestParams.getAppId(context));
        // The timestamp is generated when the body is built, so each report carries a fresh one.
        params.put("time_stamp", RequestParams.currentTimestamp());
        String pid = RequestParams.getPid(context);
        String cpid = RequestParams.getCpid(context);
        // Empty program and channel ids are left out instead of being sent blank, so the signed
        // keys differ between reports.
        if (!CommonUtils.isEmptyText(pid)) {
            params.put("program_id", pid);
        }
        if (!CommonUtils.isEmptyText(cpid)) {
            params.put("channel_pid", cpid);
        }
        params.put("device_id", DeviceInfo.getDeviceId(context));
        params.put("model", DeviceInfo.getModel());
        params.put("ip", DeviceInfo.getIpAddress(context));

        // Signed after all fields are added; the signed map is what gets logged and joined into
        // the body.
        Map<String, String> signParams = RequestParams.signParams(context, params);
        CallerLogger.logTagged("BX节目上报参数", signParams.toString());
        return RequestParams.buildQueryString(signParams);
    }

    private void sendReport() {
        OkHttpUtils.postString()
                .url(ApiUrls.PLAY_PROGRAM_URL)
                .mediaType(RequestParams.JSON_MEDIA_TYPE)
                .content(buildReportParams())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is logged as received, without the decryption step that the ad
                        // replies go through.
                        CallerLogger.logTagged("BX节目上报返回值", response);
                    }
                });
    }
}
