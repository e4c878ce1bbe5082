/*
 * Runs a loop on a pool thread that wakes every 5 s and counts down ticks. When the count reaches
 * zero, it sends a config request with the current URL, channel, device and app info. Results come
 * back through the ApiCallback handlers. A parsed answer is saved and either starts the four
 * service tasks or stops all tasks. Network and clock errors resend up to three times, and a
 * redirect resends to the new URL. A static thread id lets cancel, or a newer run, end an older
 * loop.
 */
package com.pridelix.appspeed.task;

import android.content.Context;

import com.pridelix.appspeed.api.ChannelClientInfoApi;
import com.pridelix.appspeed.core.AppSpeed;
import com.pridelix.appspeed.core.AppSpeedSettings;
import com.pridelix.appspeed.core.TaskManager;
import com.pridelix.appspeed.log.LogLevel;
import com.pridelix.appspeed.log.Logger;
import com.pridelix.appspeed.model.AppConfig;
import com.pridelix.appspeed.service.ServiceLocator;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Fetches the app's configuration once per period (minutes), stores it, and starts the service's tasks while
 * the service is enabled for the app, or stops them.
 */
public class ConfigTask implements ApiCallback {

    /**
     * Counts consecutive resends and is shared by all handlers. It returns to 0 on success, on a
     * hard failure, after the third resend or on cancel. For example, three network errors give
     * three resends, and the fourth error resets it and reports.
     */
    private int retryCount = 0;

    /**
     * Static, so a new run overwrites it. An older loop then sees the mismatch at its next check
     * and exits. cancel sets -1, which matches no thread id.
     */
    private static volatile long currentThreadId = -1;

    private Context context;

    private ChannelClientInfoApi configRequest;

    private AppSpeedSettings appConfig;

    public ConfigTask() {
        this.context = ServiceLocator.getContext();
        this.appConfig = ServiceLocator.getSettings();
        this.configRequest = new ChannelClientInfoApi(this);
    }

    @Override
    public void onUploadSuccess(String responseString) {
        retryCount = 0;
        try {
            AppConfig config = new Gson().fromJson(responseString, AppConfig.class);
            // Gson returns null for empty input. In that case nothing is saved and the running
            // tasks are left as they are.
            if (config == null) {
                return;
            }
            // Saved first. The start-or-stop choice below reads the parsed object, not the stored
            // settings.
            appConfig.saveConfig(config);
            if (config.isAppSpeedEnabled()) {
                TaskManager.startTask(IdsCenterTask.class);
                TaskManager.startTask(ReportTask.class);
                TaskManager.startTask(DspStatisticsTask.class);
                TaskManager.startTask(CleanupTask.class);
            } else {
                // Turning the service off for the app stops every task, not only the four started
                // above.
                TaskManager.stopAllTasks();
            }
        } catch (JsonParseException e) {
            Logger.warn("ConfigTask", "JsonParse Exception " + e.getMessage());
            Logger.report(LogLevel.ERROR, "Parse Error on config", e.getMessage());
        }
    }

    @Override
    public void onNetworkError(String errorMsg) {
        Logger.warn("ConfigTask", "Network Exception: " + errorMsg);
        if (retryCount < 3) {
            retryCount += 1;
            // Resends at once with the same URL and parameters, with no delay between attempts.
            configRequest.execute();
        } else {
            retryCount = 0;
            Logger.report(LogLevel.ERROR, "Network Exception on config", errorMsg);
        }
    }

    @Override
    public void onRedirect(String url) {
        // Does not change retryCount. The new URL stays in use until the next round resets it from
        // AppSpeed.getConfigUrl.
        configRequest.setUrl(url);
        configRequest.execute();
    }

    @Override
    public void onTimeError(long serverTime) {
        if (retryCount < 3) {
            retryCount += 1;
            // Adjusts the request's clock to the server time before resending. After three tries
            // it gives up without reporting.
            configRequest.syncClock(serverTime);
            configRequest.execute();
        } else {
            retryCount = 0;
        }
    }

    @Override
    public void onRequestFailed(String errorCode, String description) {
        retryCount = 0;
        Logger.warn("ConfigTask", errorCode + " " + description);
        Logger.report(LogLevel.ERROR, "Request Failed on config", errorCode + " " + description);
    }

    @Override
    public void cancel() {
        retryCount = 0;
        currentThreadId = -1;
    }

    @Override
    public String getName() {
        return "ConfigTask";
    }

    @Override
    public void run() {
        currentThreadId = Thread.currentThread().getId();
        int mod = 0;
        while (!Thread.interrupted() && (currentThreadId == Thread.currentThread().getId())) {
            try {
                // The context is null when ServiceLocator.init has not run, and the loop then ends
                // at once.
                if (context == null) {
                    break;
                }
                // mod starts at 0, so the first request is sent as soon as the loop starts.
                if (mod == 0) {
                    configRequest.setUrl(AppSpeed.getConfigUrl());
                    configRequest.setChannel(AppConfig.getInstance().getChannelId());
                    configRequest.setDeviceInfo(ServiceLocator.getDeviceInfo());
                    configRequest.setAppInfo(ServiceLocator.getAppInfo());
                    configRequest.execute();
                    // ticks of 5 s in the period, which is in minutes
                    mod = appConfig.getPeriod() * 12;
                }
                // With a period of 10 minutes, mod is 120, so the next request goes out after 120
                // sleeps of 5 s, which is 600 s.
                mod--;
                Thread.sleep(5000L);
            } catch (InterruptedException ex) {
                // An interrupt ends the loop. Thread.interrupted in the loop condition also clears
                // the flag when it is checked.
                break;
            }
        }
    }
}
