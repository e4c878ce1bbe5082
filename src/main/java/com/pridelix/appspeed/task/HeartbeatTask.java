/*
 * Runs a 5 s tick loop like ConfigTask's. Each time the countdown reaches zero, it sends a
 * heartbeat to the stored node URL with device and app info, the current session and the domain
 * id, then waits a node TTL. A parsed answer is saved as the authorisation. A refused request
 * saves the default answer and drops the session, so the next heartbeat starts a new one. Network
 * and clock errors resend up to three times.
 */
package com.pridelix.appspeed.task;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.appspeed.api.DetailedClientInfoApi;
import com.pridelix.appspeed.core.AppSpeedSettings;
import com.pridelix.appspeed.log.LogLevel;
import com.pridelix.appspeed.log.Logger;
import com.pridelix.appspeed.model.AuthResponse;
import com.pridelix.appspeed.service.CenterInfoStore;
import com.pridelix.appspeed.service.ServiceLocator;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Sends a heartbeat to the node the IDS center named, once per node TTL; the node's answer is the app's
 * authorisation with its rules and proxies. A refused request clears the authorisation.
 */
public class HeartbeatTask implements ApiCallback {

    /**
     * Counts consecutive resends across the handlers. It is reset on success, on refusal, after
     * the third resend and on cancel.
     */
    private int retryCount = 0;

    /**
     * Static: a newer run or cancel changes it, and the older loop exits at its next check.
     */
    private static volatile long currentThreadId = -1;

    private Context context;

    private DetailedClientInfoApi heartbeatRequest;

    private AppSpeedSettings appConfig;

    private CenterInfoStore centerInfoStore;

    public HeartbeatTask() {
        this.context = ServiceLocator.getContext();
        this.appConfig = ServiceLocator.getSettings();
        this.centerInfoStore = ServiceLocator.getCenterInfoStore();
        this.heartbeatRequest = new DetailedClientInfoApi(this);
    }

    @Override
    public void onUploadSuccess(String responseString) {
        retryCount = 0;
        try {
            AuthResponse response = new Gson().fromJson(responseString, AuthResponse.class);
            // Only a non-null parse is saved. An empty body keeps the previous authorisation.
            if (response != null) {
                appConfig.saveAuthResponse(response);
            }
        } catch (JsonParseException e) {
            Logger.report(LogLevel.ERROR, "Parse Error on heartbeat", e.getMessage());
        }
    }

    @Override
    public void onNetworkError(String errorMsg) {
        Logger.warn("HeartbeatTask", "Network Exception: " + errorMsg);
        if (retryCount < 3) {
            retryCount += 1;
            // Resends at once with the same session and parameters.
            heartbeatRequest.execute();
        } else {
            retryCount = 0;
            Logger.report(LogLevel.ERROR, "Network Exception on heartbeat", errorMsg);
        }
    }

    @Override
    public void onRedirect(String url) {
        // The redirect target replaces the node URL only until the next round sets it again from
        // the settings. It does not change retryCount.
        heartbeatRequest.setUrl(url);
        heartbeatRequest.execute();
    }

    @Override
    public void onTimeError(long serverTime) {
        if (retryCount < 3) {
            retryCount += 1;
            // Adjusts the request's clock to the server time, then resends. After the third try it
            // stops without reporting.
            heartbeatRequest.syncClock(serverTime);
            heartbeatRequest.execute();
        } else {
            retryCount = 0;
        }
    }

    @Override
    public void onRequestFailed(String errorCode, String description) {
        retryCount = 0;
        // Saving the default answer leaves the app unauthorised, with no rules or proxies, and a
        // 300 s TTL in the saved answer.
        appConfig.saveAuthResponse(AuthResponse.createDefault());
        // Dropping the session makes the next getSession create a new UUID and start time.
        centerInfoStore.reset();
        Logger.warn("HeartbeatTask", errorCode + " " + description);
        Logger.report(LogLevel.ERROR, "Request Failed on heartbeat", errorCode + " " + description);
    }

    @Override
    public void cancel() {
        retryCount = 0;
        currentThreadId = -1;
    }

    @Override
    public String getName() {
        return "HeartbeatTask";
    }

    @Override
    public void run() {
        currentThreadId = Thread.currentThread().getId();
        int mod = 0;
        while (!Thread.interrupted() && (currentThreadId == Thread.currentThread().getId())) {
            try {
                if (context == null) {
                    break;
                }
                if (mod == 0) {
                    String nodeUrl = appConfig.getNodeUrl();
                    // With no node URL yet, nothing is sent, but the countdown below still runs,
                    // so the next check waits a full TTL.
                    if (!TextUtils.isEmpty(nodeUrl)) {
                        heartbeatRequest.setUrl(nodeUrl);
                        heartbeatRequest.setDeviceInfo(ServiceLocator.getDeviceInfo());
                        heartbeatRequest.setAppInfo(ServiceLocator.getAppInfo());
                        // Returns the same session on every round until reset is called, so
                        // heartbeats to one node share an id.
                        heartbeatRequest.setSession(centerInfoStore.getSession());
                        heartbeatRequest.setRemark(appConfig.getDomainId());
                        heartbeatRequest.execute();
                    }
                    // ceil rounds part of a tick up. A TTL of 300 s gives 60 ticks, and a TTL of 7
                    // s gives ceil(1.4) = 2 ticks, which is 10 s.
                    mod = (int) Math.ceil(appConfig.getNodeTtl() / 5.0);
                }
                mod--;
                Thread.sleep(5000L);
            } catch (InterruptedException ex) {
                break;
            }
        }
    }
}
