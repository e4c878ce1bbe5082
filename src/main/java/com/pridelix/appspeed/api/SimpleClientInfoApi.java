/*
 * Posts a client record holding only the product name, the package name and the version code, plus
 * the device id as a separate "mac" parameter. App and device info must be set before execute.
 * execute stamps serverTime, queues the request, and blocks in handleResponse until the callback
 * gets the result.
 */
package com.pridelix.appspeed.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.pridelix.appspeed.api.base.BaseOttApi;
import com.pridelix.appspeed.request.ParamRequest;
import com.pridelix.appspeed.request.RequestQueueHolder;
import com.pridelix.appspeed.model.AppInfo;
import com.pridelix.appspeed.model.ClientInfo;
import com.pridelix.appspeed.model.DeviceInfo;
import com.pridelix.appspeed.task.ApiCallback;

/** Posts a minimal client info plus the device id as "mac". */
public class SimpleClientInfoApi extends BaseOttApi {
    private DeviceInfo deviceInfo;
    private AppInfo appInfo;

    public SimpleClientInfoApi(ApiCallback callback) {
        super(callback);
    }

    /**
     * Device info is not read here; it is used only for the separate mac parameter in execute.
     */
    private ClientInfo buildClientInfo() {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setProductName("com.pridelix.appspeed");
        clientInfo.setPackageName(appInfo.getPackageName());
        clientInfo.setAppVersionCode(String.valueOf(String.valueOf(172)));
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
            request.addParam("clientInfo", buildClientInfo().toString());
            // This is the only place deviceInfo is used, so leaving it unset throws here, and the
            // exception is only printed.
            request.addParam("mac", deviceInfo.getDeviceId());
            request.putTimestampToken(serverTime);

            queue.add(request);
            handleResponse(future);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
