/*
 * Runs a 5 s tick loop. At each zero it takes the kept reports from Logger and, if a log URL is
 * set and there are entries, sends them with device and app info, then waits one report cycle.
 * Network and clock errors resend the same batch up to three times. Failures are only logged
 * locally and are not turned into new reports.
 */
package com.pridelix.appspeed.task;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.appspeed.api.LogInfoApi;
import com.pridelix.appspeed.core.AppSpeedSettings;
import com.pridelix.appspeed.log.Logger;
import com.pridelix.appspeed.model.LogInfo;
import com.pridelix.appspeed.service.ServiceLocator;

import java.util.List;

/**
 * Sends the kept log reports to the log server once per report cycle (seconds).
 */
public class ReportTask implements ApiCallback {

    /**
     * Counts consecutive resends. It is reset on success, on failure, after the third resend and
     * on cancel.
     */
    private int retryCount = 0;

    private static volatile long currentThreadId = -1;

    private Context context;

    private LogInfoApi logRequest;

    private AppSpeedSettings appConfig;

    public ReportTask() {
        this.context = ServiceLocator.getContext();
        this.appConfig = ServiceLocator.getSettings();
        this.logRequest = new LogInfoApi(this);
    }

    @Override
    public void onUploadSuccess(String responseString) {
        retryCount = 0;
    }

    @Override
    public void onNetworkError(String errorMsg) {
        Logger.warn("ReportTask", "Network Exception: " + errorMsg);
        if (retryCount < 3) {
            retryCount += 1;
            // Resends the batch set on the request. After three tries the count resets and nothing
            // more is done with that batch.
            logRequest.execute();
        } else {
            retryCount = 0;
        }
    }

    @Override
    public void onRedirect(String url) {
        // Keeps the redirect target only until the next round sets the URL again from the
        // settings.
        logRequest.setUrl(url);
        logRequest.execute();
    }

    @Override
    public void onTimeError(long serverTime) {
        if (retryCount < 3) {
            retryCount += 1;
            logRequest.syncClock(serverTime);
            logRequest.execute();
        } else {
            retryCount = 0;
        }
    }

    @Override
    public void onRequestFailed(String errorCode, String description) {
        retryCount = 0;
        // Unlike ConfigTask, the failure is only written to the local log, with no Logger.report
        // call.
        Logger.warn("ReportTask", errorCode + " " + description);
    }

    @Override
    public void cancel() {
        retryCount = 0;
        currentThreadId = -1;
    }

    @Override
    public String getName() {
        return "ReportTask";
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
                    String url = appConfig.getLogReportUrl();
                    List<LogInfo.LogEntry> logs = Logger.takeReports();
                    // The request is sent only when a URL is set and the list is not empty.
                    // Otherwise the round is skipped, but the countdown still waits a full cycle.
                    if (!TextUtils.isEmpty(url) && !logs.isEmpty()) {
                        logRequest.setUrl(url);
                        // The batch stays set on the request, so any resend in the handlers sends
                        // the same entries.
                        logRequest.setLogs(logs);
                        logRequest.setDeviceInfo(ServiceLocator.getDeviceInfo());
                        logRequest.setAppInfo(ServiceLocator.getAppInfo());
                        logRequest.execute();
                    }
                    // A cycle of 60 s gives 12 ticks, and a cycle of 7 s gives ceil(1.4) = 2
                    // ticks.
                    mod = (int) Math.ceil(appConfig.getLogReportCycle() / 5.0);
                }
                mod--;
                Thread.sleep(5000L);
            } catch (InterruptedException ex) {
                break;
            }
        }
    }
}
