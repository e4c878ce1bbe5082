/*
 * Posts a batch of log entries together with device identifiers. Each entry's time is shifted by
 * the base class's server clock offset before sending. Logs, device info and app info must be set
 * before execute. execute stamps serverTime, posts the batch as one form value, and waits in
 * handleResponse for the callback result.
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
import com.pridelix.appspeed.model.DeviceInfo;
import com.pridelix.appspeed.model.LogInfo;
import com.pridelix.appspeed.task.ApiCallback;

import java.util.List;

/** Posts log entries, shifting their times by the server clock offset. */
public class LogInfoApi extends BaseOttApi {
    private List<LogInfo.LogEntry> logs;
    private DeviceInfo deviceInfo;
    private AppInfo appInfo;

    public LogInfoApi(ApiCallback callback) {
        super(callback);
    }

    /**
     * Stamps every entry with the app's package name and wraps the list with the device data. A
     * null list throws in the loop and is only printed by execute.
     */
    private LogInfo buildLogInfo() {
        LogInfo logInfo = new LogInfo();
        logInfo.setAppVersionCode(String.valueOf(172));
        logInfo.setDeviceId(deviceInfo.getDeviceId());
        logInfo.setProductName("com.pridelix.appspeed");
        logInfo.setModel(deviceInfo.getModel());
        logInfo.setDeviceInfo(deviceInfo.getBrand() + " " + deviceInfo.getOsVersion());

        for (LogInfo.LogEntry entry : logs) {
            entry.setPackageName(appInfo.getPackageName());
            // timeOffset is in seconds and is multiplied by 1000, so entry times are treated as
            // milliseconds: an offset of 4 s turns a time of 10000 into 14000. Entries are changed
            // in place, so the caller's objects are shifted, and each further execute with the
            // same list adds the offset again.
            entry.setTime(entry.getTime() + timeOffset * 1000L);
        }
        logInfo.setLogs(logs);

        return logInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setLogs(List<LogInfo.LogEntry> logs) {
        this.logs = logs;
    }

    @Override
    public void execute() {
        super.execute();

        RequestQueue queue = RequestQueueHolder.getQueue();
        try {
            @SuppressWarnings("unchecked")
            RequestFuture<NetworkResponse> future = RequestFuture.newFuture();
            request = new ParamRequest(Method.POST, url, future, future);
            // The batch goes under the "logInfos" key, not "clientInfo" as in the client info
            // calls.
            request.addParam("logInfos", buildLogInfo().toString());
            request.putTimestampToken(serverTime);

            queue.add(request);
            handleResponse(future);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
