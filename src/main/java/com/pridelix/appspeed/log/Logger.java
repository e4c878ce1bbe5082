/*
 * Sends messages to logcat under one tag, prefixed with the caller's tag. report() keeps entries
 * at or above the configured report level in a shared list, and takeReports drains it. Both hold
 * the list's monitor, so an entry added during a drain lands in either this batch or the next.
 */
package com.pridelix.appspeed.log;

import android.util.Log;

import com.pridelix.appspeed.core.AppSpeedSettings;
import com.pridelix.appspeed.model.LogInfo;
import com.pridelix.appspeed.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Logcat output, plus the reports that ReportTask sends to the log server.
 */
public class Logger {
    private static final String TAG = "AppSpeed";
    /**
     * Guarded by its own monitor, and it grows until takeReports drains it.
     */
    private static final List<LogInfo.LogEntry> reports = new ArrayList<>();

    public static void verbose(String tag, String message) {
        Log.v(TAG, tag + ": " + message);
    }

    public static void debug(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(TAG, tag + ": " + message);
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(TAG, tag + ": " + message);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(TAG, tag + ": " + message);
    }

    /**
     * Keeps a report for the log server when its level reaches the configured report level.
     */
    public static void report(LogLevel level, String title, String message) {
        AppSpeedSettings settings = ServiceLocator.getSettings();
        // With the report level at INFO (2), WARN (3) is kept and DEBUG (1) is dropped. Before
        // settings exist, every report is dropped.
        if (settings == null || level.getValue() < settings.getLogReportLevel().getValue()) {
            return;
        }
        synchronized (reports) {
            reports.add(new LogInfo.LogEntry(level.name(), title, message, System.currentTimeMillis()));
        }
    }

    /**
     * Hands over the kept reports and forgets them.
     */
    public static List<LogInfo.LogEntry> takeReports() {
        synchronized (reports) {
            // The copy and the clear happen under one lock, so no report added in between is lost.
            List<LogInfo.LogEntry> taken = new ArrayList<>(reports);
            reports.clear();
            return taken;
        }
    }
}
