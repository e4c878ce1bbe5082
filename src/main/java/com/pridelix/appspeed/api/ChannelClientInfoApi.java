/*
 * Sends one POST whose form parameters are a serialized client record and the device id under
 * "mac". Callers set the channel, device info and app info before calling execute. execute first
 * runs the base step that sets serverTime, then builds the record, queues the request on the
 * shared Volley queue, and blocks in handleResponse until the outcome is passed to the callback.
 * Any exception thrown while building or sending, such as one from unset device info, is only
 * printed, and no callback is made.
 */
package com.pridelix.appspeed.api;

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

/** Posts the client info with a channel plus the device id as "mac". */
public class ChannelClientInfoApi extends BaseOttApi {
    private String channel;
    private DeviceInfo deviceInfo;
    private AppInfo appInfo;

    public ChannelClientInfoApi(ApiCallback callback) {
        super(callback);
    }

    /**
     * Combines the values set on this object with the channel id from the shared AppConfig. The
     * device model is the brand and OS version joined by one space, so brand "A" and version "9"
     * give "A 9".
     */
    private ClientInfo buildClientInfo() {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setChannel(channel);
        clientInfo.setDeviceId(deviceInfo.getDeviceId());
        clientInfo.setProductName("com.pridelix.appspeed");
        clientInfo.setAppVersionCode(String.valueOf(172));
        clientInfo.setAppVersion("1.7.2");
        clientInfo.setVersionName(appInfo.getVersionName());
        clientInfo.setPackageName(appInfo.getPackageName());
        clientInfo.setAppName(appInfo.getAppName());
        clientInfo.setDeviceModel(deviceInfo.getBrand() + " " + deviceInfo.getOsVersion());

        AppConfig appConfig = AppConfig.getInstance();
        clientInfo.setChannelId(appConfig.getChannelId());

        return clientInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void execute() {
        super.execute();

        RequestQueue queue = RequestQueueHolder.getQueue();
        try {
            @SuppressWarnings("unchecked")
            RequestFuture<NetworkResponse> future = RequestFuture.newFuture();
            // The same future is both the success and the error listener, so handleResponse can
            // read either outcome from its single get call.
            request = new ParamRequest(Method.POST, url, future, future);
            request.addParam("clientInfo", buildClientInfo().toString());
            request.addParam("mac", deviceInfo.getDeviceId());
            // serverTime is set by super.execute at the top of this method, so that call must come
            // before this one.
            request.putTimestampToken(serverTime);

            queue.add(request);
            handleResponse(future);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
