/*
 * Built through setters: device and app facts plus a list of LogEntry records, serialised whole by
 * Gson. Gson omits null fields, so unset facts are left out of the JSON.
 */
package com.pridelix.appspeed.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * The logInfos parameter of the log report; toString gives its JSON.
 */
public class LogInfo {
    private String appVersionCode;
    private String deviceId;
    private String productName;
    private String model;
    private String deviceInfo;
    private List<LogEntry> logs;

    public static class LogEntry {
        private String packageName;
        /**
         * level, title and message are fixed at construction. packageName and time stay
         * changeable, so an entry can be stamped or re-timed after it is created.
         */
        private final String level;
        private final String title;
        private final String message;
        private long time;

        public LogEntry(String level, String title, String message, long time) {
            this.level = level;
            this.title = title;
            this.message = message;
            this.time = time;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setLogs(List<LogEntry> logs) {
        // The list is kept by reference. Changes the caller makes to it later still show up in
        // toString.
        this.logs = logs;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call. A null logs field is dropped from the output rather than
        // written as null.
        return new Gson().toJson(this);
    }
}
