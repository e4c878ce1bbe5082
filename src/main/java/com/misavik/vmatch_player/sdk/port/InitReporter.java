/*
 * Sends the SDK initialisation request carrying a detailed device profile. report() builds a map
 * of app id, timestamp and a "device" entry holding device data serialised as JSON, adds a
 * signature computed over that map, logs it and posts it asynchronously. The response is decrypted
 * with the app key and logged; when decryption fails it is parsed as a plain API result and its
 * status and message are logged instead. Nothing is returned to the caller and transport errors
 * are only printed.
 */
package com.misavik.vmatch_player.sdk.port;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.misavik.vmatch_player.sdk.api.ApiUrls;
import com.misavik.vmatch_player.sdk.api.RequestParams;
import com.misavik.vmatch_player.sdk.common.CallerLogger;
import com.misavik.vmatch_player.sdk.common.CommonUtils;
import com.misavik.vmatch_player.sdk.common.CryptoUtils;
import com.misavik.vmatch_player.sdk.common.DeviceInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 说明：初始化接口
 */

public class InitReporter {
    /**
     * Must be an Activity: buildDeviceParams casts it for the screen resolution, density, width
     * and height, so any other Context makes report() throw ClassCastException.
     */
    private Context context;

    public InitReporter(Context context) {
        this.context = context;
    }

    public void report() {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", RequestParams.getAppId(context));
        map.put("time_stamp", RequestParams.currentTimestamp());
        map.put("device", buildDeviceParams());
        // The signature is computed from the three entries already in the map and then stored
        // under "sign", so any key added after this line is left outside the signature.
        map.put("sign", RequestParams.buildSignature(context, map));
        CallerLogger.log("BX初始化参数", map.toString());
        OkHttpUtils
                .postString()
                .url(ApiUrls.PLAY_INIT_URL)
                .mediaType(RequestParams.JSON_MEDIA_TYPE)
                .content(RequestParams.buildQueryString(map))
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
                        String decrypt = CryptoUtils.decryptWithAppKey(response, context);
                        //解密失败时按接口错误结果处理
                        if (!CryptoUtils.decrypted) {
                            CommonUtils.ApiResult apiResult = new CommonUtils.ApiResult(decrypt);
                            CallerLogger.log("初始化", apiResult.getStatus() + apiResult.getMsg());
                            return;
                        }
                        CallerLogger.log("BX初始化返回值", decrypt);
                    }
                });
    }

    private String buildDeviceParams() {
        Map map = new HashMap();
        map.put("device_id", DeviceInfo.getDeviceId(context));
        map.put("ip", DeviceInfo.getIpAddress(context));
        map.put("model", DeviceInfo.getModel());
        // The first of four casts to Activity; the orientation, carrier and network values take
        // the plain Context.
        map.put("screen_size", DeviceInfo.getScreenResolution((Activity) context));
        map.put("brand", DeviceInfo.getBrand(context));
        map.put("sn", DeviceInfo.getSimSerial(context));
        map.put("mac", DeviceInfo.getMacAddress(context));
        map.put("androidid", DeviceInfo.getAndroidId(context));
        map.put("os", "Android");
        map.put("carrier", DeviceInfo.getSimOperatorCode(context));
        map.put("osv", DeviceInfo.getOsVersion(context));
        map.put("connectiontype", DeviceInfo.getNetworkAccessType(context));
        map.put("devicetype", DeviceInfo.getScreenType(context));
        map.put("s_density", DeviceInfo.getDensityDpi((Activity) context));
        // A separate ScreenSize is built for the width and for the height, both measured from the
        // same activity.
        map.put("sw", new DeviceInfo.ScreenSize((Activity) context).width);
        map.put("sh", new DeviceInfo.ScreenSize((Activity) context).height);
        map.put("orientation", DeviceInfo.getOrientationCode(context));
        // The map is untyped, so Gson writes each value with the JSON type of its runtime class.
        Gson gson = new Gson();
        return gson.toJson(map);
    }

}
