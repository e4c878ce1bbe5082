/*
 * Polls a center endpoint on a five-second tick, sending device and app info through ClientInfoApi
 * every few ticks. On success, the JSON reply is parsed into CenterInfo and saved in the settings.
 * HeartbeatTask is then restarted when the app is enabled and nodes are present, and stopped
 * otherwise. Network and clock errors are retried up to three times, and redirects re-target and
 * resend the same request. A server-reported failure stops HeartbeatTask and resets the saved
 * center and auth data to defaults. The static currentThreadId keeps only the latest run loop
 * alive until cancel.
 */
package com.pridelix.appspeed.task;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.appspeed.api.ClientInfoApi;
import com.pridelix.appspeed.core.AppSpeedSettings;
import com.pridelix.appspeed.core.TaskManager;
import com.pridelix.appspeed.model.AuthResponse;
import com.pridelix.appspeed.model.CenterInfo;
import com.pridelix.appspeed.log.LogLevel;
import com.pridelix.appspeed.log.Logger;
import com.pridelix.appspeed.service.CenterInfoStore;
import com.pridelix.appspeed.service.ServiceLocator;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class IdsCenterTask implements ApiCallback {

    /**
     * Shared by the network and time callbacks; reset by success, by giving up, by server failure
     * and by cancel.
     */
    private int retryCount = 0;

    private static volatile long currentThreadId = -1;

    private Context context;

    private ClientInfoApi idsUploadRequest;

    private AppSpeedSettings appConfig;

    /**
     * Assigned at the start of run, so onRequestFailed relies on run having started first.
     */
    private CenterInfoStore centerInfoStore;

    public IdsCenterTask() {
        this.context = ServiceLocator.getContext();
        this.appConfig = ServiceLocator.getSettings();
        this.idsUploadRequest = new ClientInfoApi(this);
    }

    @Override
    public void onUploadSuccess(String responseString) {
        Logger.verbose("IdsCenterTask", "CenterInfo: " + responseString);
        // An empty reply leaves the saved info and HeartbeatTask unchanged.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                Gson gson = new Gson();
                // If fromJson throws JsonParseException, the save and the task switch are skipped
                // and the error is logged and reported.
                CenterInfo info = gson.fromJson(responseString, CenterInfo.class);
                // 存储IDS-Center的获取到的信息
                appConfig.saveNodeInfo(info);
                // 已启用且节点信息非空时启动心跳任务, 否则停止
                if (appConfig.isAppSpeedEnabled() && !TextUtils.isEmpty(info.getNodes())) {
                    TaskManager.restartTask(HeartbeatTask.class);
                } else {
                    TaskManager.stopTask(HeartbeatTask.class);
                }
            } catch (JsonParseException e) {
                Logger.warn("IdsCenterTask", "JsonParse Exception " + e.getMessage());
                Logger.report(LogLevel.ERROR, "Parse Error on IDS-Center", e.getMessage());
            }
        } else {
            Logger.debug("IdsCenterTask", "Content is empty");
        }
        // The counter is reset even when the body was empty or could not be parsed.
        retryCount = 0;
    }

    @Override
    public void onNetworkError(String errorMsg) {
        Logger.warn("IdsCenterTask", "Network Exception: " + errorMsg);
        // Up to three resends after the first attempt, each reusing the url and info last set on
        // the request.
        if (retryCount < 3) {
            retryCount += 1;
            Logger.warn("IdsCenterTask", "Retrying caused by network exception");
            idsUploadRequest.execute();
        } else {
            retryCount = 0;
            Logger.warn("IdsCenterTask", "Failed to retry");
            Logger.report(LogLevel.ERROR, "Network Exception on IDS Center", errorMsg);
        }
    }

    @Override
    public void onRedirect(String url) {
        Logger.debug("IdsCenterTask", "Redirect to " + url);
        // Redirects leave retryCount unchanged, and the new url stays set until run sets the
        // configured one again on its next send tick.
        idsUploadRequest.setUrl(url);
        idsUploadRequest.execute();
    }

    @Override
    public void cancel() {
        retryCount = 0;
        currentThreadId = -1;
    }

    @Override
    public void onTimeError(long serverTime) {
        if (retryCount < 3) {
            retryCount += 1;
            // The request's clock is synced to serverTime before the same request is resent.
            idsUploadRequest.syncClock(serverTime);
            Logger.debug("IdsCenterTask", "Retrying caused by time is out-of-sync");
            idsUploadRequest.execute();
        } else {
            retryCount = 0;
            Logger.warn("IdsCenterTask", "Failed to retry");
        }
    }

    @Override
    public String getName() {
        return "IdsCenterTask";
    }

    @Override
    public void onRequestFailed(String errorCode, String description) {
        // HeartbeatTask stops first, then defaults replace the saved node info and auth response,
        // and the store is reset; no retry follows.
        TaskManager.stopTask(HeartbeatTask.class);
        CenterInfo center = CenterInfo.createDefault();
        appConfig.saveNodeInfo(center);
        appConfig.saveAuthResponse(AuthResponse.createDefault());
        centerInfoStore.reset();
        Logger.warn("IdsCenterTask", errorCode + " " + description);
        Logger.report(LogLevel.ERROR, "Request Failed on IDS Center", errorCode + " " + description);
        retryCount = 0;
    }

    @Override
    public void run() {
        centerInfoStore = ServiceLocator.getCenterInfoStore();
        // Recording this thread's id makes any earlier loop on another thread stop at its next
        // check.
        currentThreadId = Thread.currentThread().getId();
        int mod = 0;
        while (!Thread.interrupted() && (currentThreadId == Thread.currentThread().getId())) {
            try {
                if (context == null) {
                    break;
                }
                if (mod == 0) {
                    String ipsUrl = appConfig.getIdsUrl();
                    if (!TextUtils.isEmpty(ipsUrl)) {
                        idsUploadRequest.setUrl(ipsUrl);
                        idsUploadRequest.setDeviceInfo(ServiceLocator.getDeviceInfo());
                        idsUploadRequest.setAppInfo(ServiceLocator.getAppInfo());
                        idsUploadRequest.execute();
                    }
                    // mod becomes centerTtl in five-second ticks, rounded up. A ttl of 30 gives 6,
                    // so the request goes out every 30 s; a ttl of 0 or less stops further sends.
                    mod = (int) Math.ceil(appConfig.getCenterTtl() / 5.0);
                }
                mod--;
                Thread.sleep(5000L);
            } catch (InterruptedException ex) {
                break;
            }
        }
    }
}
