/*
 * Runs a background loop that records app state events and uploads them per user at intervals. On
 * each ten-second tick where a report URL and an app key are set, it starts the EventManager if
 * needed and adds a foreground or background event. Every few ticks it gzips each user's records
 * to a file and sends the file through the shared FileUploadApi. The callbacks count successful
 * uploads, remove uploaded events, retry network and time errors up to three times, and cap stored
 * events on giving up. The static currentThreadId lets only the latest thread keep looping, and
 * none after cancel.
 */
package com.pridelix.appspeed.task;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.appspeed.api.FileUploadApi;
import com.pridelix.appspeed.core.AppSpeedSettings;
import com.pridelix.appspeed.utils.FileUtils;
import com.pridelix.appspeed.utils.GzipUtils;
import com.pridelix.appspeed.model.AppConfig;
import com.pridelix.appspeed.event.AppStateMonitor;
import com.pridelix.appspeed.event.EventManager;
import com.pridelix.appspeed.event.EventRecord;
import com.pridelix.appspeed.event.EventState;
import com.pridelix.appspeed.log.Logger;
import com.pridelix.appspeed.service.ServiceLocator;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DspStatisticsTask implements ApiCallback {

    /**
     * Set to the number of users at the start of an upload round and decremented by each success.
     */
    private int pendingUploads = 0;

    /**
     * Shared by the failure callbacks; three retries are allowed, so a request is sent at most
     * four times, and success or giving up resets it.
     */
    private int retryCount = 0;

    /**
     * Static, so a new run on another thread, or a cancel, changes it for every instance and ends
     * any older loop at its next check.
     */
    private static volatile long currentThreadId = -1;

    private Context context;

    private FileUploadApi dspUploadRequest;

    private EventManager eventManager;

    private AppSpeedSettings appConfig;

    public DspStatisticsTask() {
        this.context = ServiceLocator.getContext();
        this.appConfig = ServiceLocator.getSettings();
        this.dspUploadRequest = new FileUploadApi(this);
    }

    private void trimEvents() {
        if (eventManager != null) {
            // Keeps at most 1000 events; with 1200 stored, removeEvents(1200 - 1000) drops 200.
            int size = eventManager.getEventCount();
            if (size > 1000) {
                eventManager.removeEvents(size - 1000);
            }
        }
    }

    @Override
    public void onUploadSuccess(String responseString) {
        Logger.debug("DspStatisticsTask", "Success upload events of user: " + responseString);
        pendingUploads--;
        if (this.eventManager != null) {
            // While any upload is still pending, just this user's data is removed.
            // Once this leaves 0 pending, all events are cleared.
            if (pendingUploads > 0) {
                // The response string is used as the user key here.
                this.eventManager.removeUserEvents(responseString);
            } else {
                this.eventManager.clearEvents();
            }
        }
        retryCount = 0;
    }

    @Override
    public void onNetworkError(String errorMsg) {
        Logger.warn("DspStatisticsTask", "Network Exception: " + errorMsg);
        // A retryCount of 0, 1 or 2 triggers a resend, and the resend reuses the url, user and
        // file last set on the shared request.
        if (retryCount < 3) {
            retryCount += 1;
            Logger.warn("DspStatisticsTask", "Retrying caused by network exception");
            dspUploadRequest.execute();
        } else {
            // After the last retry the stored events are only capped, not cleared, so they are
            // sent again in the next round.
            retryCount = 0;
            trimEvents();
            Logger.warn("DspStatisticsTask", "Failed to retry");
        }
    }

    @Override
    public void onRedirect(String url) {

        // intentionally left empty
    }

    @Override
    public void onTimeError(long serverTime) {
        // serverTime is not used here; the same request is simply sent again under the shared
        // retry limit.
        if (retryCount < 3) {
            Logger.debug("DspStatisticsTask", "Retrying caused by DSP return failed");
            retryCount += 1;
            dspUploadRequest.execute();
        } else {
            retryCount = 0;
            trimEvents();
            Logger.warn("DspStatisticsTask", "Failed to retry");
        }
    }

    @Override
    public void onRequestFailed(String errorCode, String description) {
        Logger.warn("DspStatisticsTask", errorCode + " " + description);
        // Server-reported failures are not retried; events are only capped, so they remain for the
        // next round.
        trimEvents();
        retryCount = 0;
    }

    @Override
    public void cancel() {
        // Recording stops only if it was running. Setting currentThreadId to -1 ends the run loop
        // at its next check, after the current sleep.
        if (this.eventManager != null && this.eventManager.isRunning()) {
            this.eventManager.stop();
        }
        retryCount = 0;
        currentThreadId = -1;
    }

    @Override
    public String getName() {
        return "DspStatisticsTask";
    }

    @Override
    public void run() {
        // Recording this thread's id makes any earlier loop on another thread stop at its next
        // check.
        currentThreadId = Thread.currentThread().getId();
        int mod = 0;
        // Thread.interrupted clears the flag it reads; an interrupt during sleep is caught below
        // and also ends the loop.
        while (!Thread.interrupted() && (currentThreadId == Thread.currentThread().getId())) {
            try {
                if (context == null) {
                    break;
                }
                String dspUrl = appConfig.getActionReportUrl();
                // The manager is fetched on every tick, and the callbacks act on whichever
                // instance was stored last.
                eventManager = EventManager.getInstance();
                if (eventManager != null && !TextUtils.isEmpty(dspUrl)
                        && !TextUtils.isEmpty(AppConfig.getInstance().getAppKey())) {
                    // A START event is recorded once, just before the manager starts running;
                    // after that, each tick adds one foreground or background event.
                    if (!eventManager.isRunning()) {
                        eventManager.addEvent(EventState.START, appConfig.getAuthResult());
                        eventManager.start();
                    }
                    AppStateMonitor appStateMonitor = AppStateMonitor.getInstance();
                    if (appStateMonitor != null) {
                        EventState eventState = (appStateMonitor.isForeground())
                                ? EventState.FOREGROUND : EventState.BACKGROUND;
                        eventManager.addEvent(eventState, appConfig.getAuthResult());
                    }
                }
                // Uploads happen only on ticks where mod has counted down to 0, starting with the
                // very first tick.
                if (mod == 0) {
                    if (!TextUtils.isEmpty(dspUrl)) {
                        if (eventManager != null) {
                            ConcurrentHashMap<String, List<EventRecord>> events = eventManager.getEvents();
                            // Counting users before any upload lets onUploadSuccess tell when the
                            // whole round has finished.
                            pendingUploads = events.size();
                            for (Map.Entry<String, List<EventRecord>> entry : events.entrySet()) {
                                String userId = entry.getKey();
                                List<EventRecord> eventList = entry.getValue();
                                // A tab-separated header line is logged first, then one toLogLine
                                // per record.
                                Logger.debug("DspStatisticsTask",
                                        "\u7528\u6237ID\t\u5f53\u524d\u65f6\u523b\t\u72b6\u6001\t\u542f\u52a8\u65f6\u95f4\t\u4e8b\u4ef6\u5f00\u59cb\u65f6\u95f4\t\u9274\u6743\u7ed3\u679c\t\u8282\u70b9");
                                StringBuilder sb = new StringBuilder();
                                for (EventRecord record : eventList) {
                                    Logger.debug("DspStatisticsTask", record.toLogLine());
                                    // The payload holds one record's toString per line.
                                    sb.append(record.toString());
                                    sb.append('\n');
                                }
                                byte[] gzipEvents = GzipUtils.gzipCompress(sb.toString());
                                File stored = FileUtils.writeBytesToFile(gzipEvents,
                                        ServiceLocator.getAppInfo().getDataDir(), "sdk_events.gz");
                                // When writing the file returns null, no upload is made for that
                                // user.
                                if (stored != null) {
                                    dspUploadRequest.setUrl(dspUrl);
                                    dspUploadRequest.setAppInfo(ServiceLocator.getAppInfo());
                                    dspUploadRequest.setDeviceInfo(ServiceLocator.getDeviceInfo());
                                    dspUploadRequest.setUserId(userId);
                                    dspUploadRequest.setFile(stored);
                                    dspUploadRequest.execute();
                                }
                            }
                        }
                    }
                    // mod becomes the report cycle in ten-second ticks, rounded up. A cycle of 25
                    // gives ceil(2.5) = 3, so uploads are 30 s apart; a cycle of 0 or less makes
                    // mod go negative, and no later upload occurs.
                    mod = (int) Math.ceil(appConfig.getActionReportCycle() / 10.0);
                }
                mod--;
                Thread.sleep(10000L);
            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                // Other exceptions are printed and the loop continues, skipping that tick's sleep.
                e.printStackTrace();
            }
        }
    }
}
