/*
 * Sends the most detailed client record of these calls: device and app data, a remark, a session,
 * the user id and app key from AppConfig, and an optional named extra value. Callers set device
 * and app info, plus any remark, session or extra, before execute. execute stamps serverTime,
 * posts the record as one form value, and blocks in handleResponse until the callback is told the
 * result. Exceptions while building or sending are only printed.
 */
package com.pridelix.appspeed.api;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.pridelix.appspeed.api.base.BaseOttApi;
import com.pridelix.appspeed.request.ParamRequest;
import com.pridelix.appspeed.request.RequestQueueHolder;
import com.pridelix.appspeed.model.AppConfig;
import com.pridelix.appspeed.model.AppInfo;
import com.pridelix.appspeed.model.ClientInfo;
import com.pridelix.appspeed.model.DeviceInfo;
import com.pridelix.appspeed.task.ApiCallback;

/** Posts the client info including remark, session, user id and an optional extra value. */
public class DetailedClientInfoApi extends BaseOttApi {
    private ClientInfo.Session session;
    private String extraName;
    private String remark;
    private DeviceInfo deviceInfo;
    private AppInfo appInfo;
    /**
     * Because this is a primitive int, it is 0 unless setExtra was called. It is sent only when
     * extraName is non-empty.
     */
    private int extraValue;

    public DetailedClientInfoApi(ApiCallback callback) {
        super(callback);
    }

    /**
     * Remark and session are copied as they stand, so if they were never set they go into the
     * record as null. The device model is the brand and OS version joined by a space.
     */
    private ClientInfo buildClientInfo() {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setDeviceId(deviceInfo.getDeviceId());
        clientInfo.setProductName("com.pridelix.appspeed");
        clientInfo.setAppVersionCode(String.valueOf(172));
        clientInfo.setVersionName(appInfo.getVersionName());
        clientInfo.setPackageName(appInfo.getPackageName());
        clientInfo.setAppName(appInfo.getAppName());
        clientInfo.setDeviceModel(deviceInfo.getBrand() + " " + deviceInfo.getOsVersion());
        clientInfo.setRemark(remark);
        clientInfo.setSession(session);
        clientInfo.setMac(deviceInfo.getDeviceId());

        AppConfig appConfig = AppConfig.getInstance();
        clientInfo.setAppKey(appConfig.getAppKey());
        clientInfo.setUserId(appConfig.getUserId());
        clientInfo.setChannelId(appConfig.getChannelId());

        // Extra params
        if (!TextUtils.isEmpty(extraName)) {
            // A null or empty name drops both fields. For setExtra(3, "retry") the record gets
            // extraName "retry" and extraValue "3".
            clientInfo.setExtraName(extraName);
            clientInfo.setExtraValue(String.valueOf(extraValue));
        }
        return clientInfo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Set extra info in request body
     *
     * @param extraValue Extra value
     * @param extraName Extra name
     */
    public void setExtra(int extraValue, String extraName) {
        this.extraValue = extraValue;
        this.extraName = extraName;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setSession(ClientInfo.Session session) {
        this.session = session;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void execute() {
        // This must run before the request is built, because it sets the serverTime used for the
        // timestamp token.
        super.execute();

        RequestQueue queue = RequestQueueHolder.getQueue();
        try {
            @SuppressWarnings("unchecked")
            RequestFuture<NetworkResponse> future = RequestFuture.newFuture();
            request = new ParamRequest(Method.POST, url, future, future);
            request.addParam("clientInfo", buildClientInfo().toString());
            request.putTimestampToken(serverTime);

            queue.add(request);
            handleResponse(future);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
