/*
 * Assembles and signs the parameter maps sent to the API. The identifiers come from the "lock"
 * shared preferences through CommonUtils. buildCommonParams adds the app, timestamp, programme and
 * device fields, and signParams appends an MD5 signature over every entry plus the app key.
 * buildQueryString then flattens a map into key=value pairs. signParams has to be the last change
 * to the map, because any entry added after it is not covered by the signature.
 */
package com.misavik.vmatch_player.sdk.api;

import android.content.Context;

import com.misavik.vmatch_player.sdk.common.CallerLogger;
import com.misavik.vmatch_player.sdk.common.CommonUtils;
import com.misavik.vmatch_player.sdk.common.CryptoUtils;
import com.misavik.vmatch_player.sdk.common.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;

public class RequestParams {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Returns null when the host app never stored "appid". buildCommonParams then puts that null
     * into the request map.
     */
    public static String getAppId(Context mContext) {
        return CommonUtils.getLockValue(mContext, "appid");
    }

    public static String getAppKey(Context mContext) {
        return CommonUtils.getLockValue(mContext, "appkey");
    }

    public static String getPid(Context mContext) {
        return CommonUtils.getLockValue(mContext, "pid");
    }

    public static String getCpid(Context mContext) {
        return CommonUtils.getLockValue(mContext, "cpid");
    }

    //yyyyMMddHHmmss
    public static String currentTimestamp() {
        // A new formatter is created on every call, so no SimpleDateFormat instance is shared
        // between threads. The result is a 14-digit string in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 生成签名
     */
    public static String buildSignature(Context mContext, Map<String, String> params) {
        // Each entry becomes the key followed directly by its value, with no separator. The
        // strings are then sorted, so the signature does not depend on the map's iteration order.
        // For example, {pid=9, app_id=7} yields "app_id7pid9" before the app key is appended.
        ArrayList<String> sigList = new ArrayList<>();
        for (String key : params.keySet()) {
            sigList.add(key + params.get(key));
        }
        String[] src = sigList.toArray(new String[sigList.size()]);
        Arrays.sort(src);
        StringBuilder sb = new StringBuilder();
        for (String sigStr : src) {
            sb.append(sigStr);
            CallerLogger.log("请求参数=====" + sigStr);
        }
        // The app key is appended after the sorted pairs and is not sent as a parameter. If the
        // key is null, string concatenation appends the text "null".
        String sigString = sb.toString() + getAppKey(mContext);

        return CryptoUtils.md5Hex(sigString).toLowerCase();
    }

    /**
     * 转换成query string的形式
     */
    public static String buildQueryString(Map<String, String> params) {
        // Values are not URL-encoded. The pair order follows the map's iteration order, which is
        // unspecified for the HashMap built by buildCommonParams.
        Set<String> keySet = params.keySet();
        Iterator<String> itr = keySet.iterator();
        StringBuilder querySb = new StringBuilder();
        while (itr.hasNext()) {
            String key = itr.next();
            querySb.append(key + "=" + params.get(key));
            if (itr.hasNext()) {
                querySb.append("&");
            }
        }

        CallerLogger.log("请求参数\n" + querySb.toString());

        return querySb.toString();
    }

    /**
     * 构建公共参数
     */
    public static Map<String, String> buildCommonParams(Context mContext) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", getAppId(mContext));
        params.put("time_stamp", currentTimestamp());

        // Either pid or cpid may be absent, but not both. The check at the end runs only after all
        // device fields have been gathered, so the device lookups happen even when the call then
        // throws.
        String pid = getPid(mContext);
        if (!CommonUtils.isEmptyText(pid)) {
            params.put("pid", pid);
        }

        String cpid = getCpid(mContext);
        if (!CommonUtils.isEmptyText(cpid)) {
            params.put("cpid", cpid);
        }

        params.put("device_id", DeviceInfo.getDeviceId(mContext));
        params.put("model", DeviceInfo.getModel());
        params.put("ip", DeviceInfo.getIpAddress(mContext));

        if (CommonUtils.isEmptyText(pid) && CommonUtils.isEmptyText(cpid)) {
            throw new NullPointerException("节目ID为空");
        }

        return params;
    }

    /**
     * 请求参数签名
     */
    public static Map<String, String> signParams(Context mContext, Map<String, String> params) {
        // The signature is computed before "sign" is inserted, so the signature does not cover
        // itself. The caller's map is modified in place and that same map is returned.
        params.put("sign", buildSignature(mContext, params));
        return params;
    }

}
