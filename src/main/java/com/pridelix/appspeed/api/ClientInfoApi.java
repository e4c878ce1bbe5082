/*
 * Sends one POST carrying a serialized client record built from app info, device info and the
 * shared AppConfig. Device and app info must be set before execute. The base execute stamps
 * serverTime, then the request is queued and handleResponse blocks until the callback receives the
 * outcome. Exceptions while building or sending are only printed.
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

/** Posts the client info built from app, device and configuration data. */
public class ClientInfoApi extends BaseOttApi {
    private DeviceInfo deviceInfo;
    private AppInfo appInfo;

    public ClientInfoApi(ApiCallback callback) {
        super(callback);
    }

    /**
     * Differs from the channel variant in three ways: it takes the model string directly from
     * DeviceInfo, it puts the device id in both deviceId and mac, and it adds the app key. It sets
     * no channel and no app version string.
     */
    private ClientInfo buildClientInfo() {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setDeviceId(deviceInfo.getDeviceId());
        clientInfo.setProductName("com.pridelix.appspeed");
        clientInfo.setAppVersionCode(String.valueOf(172));
        clientInfo.setVersionName(appInfo.getVersionName());
        clientInfo.setPackageName(appInfo.getPackageName());
        clientInfo.setAppName(appInfo.getAppName());
        clientInfo.setDeviceModel(deviceInfo.getDeviceModel());
        clientInfo.setMac(deviceInfo.getDeviceId());

        AppConfig appConfig = AppConfig.getInstance();
        clientInfo.setAppKey(appConfig.getAppKey());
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
            request = new ParamRequest(Method.POST, url, future, future);
            // The whole record travels as a single form value, taken from its toString output.
            request.addParam("clientInfo", buildClientInfo().toString());
            request.putTimestampToken(serverTime);

            queue.add(request);
            // Blocks this thread until the response or error arrives. All results are reported
            // only through the callback.
            handleResponse(future);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
