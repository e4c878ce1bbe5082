/*
 * Filled through setters and serialised whole by Gson in toString. Gson omits null fields by
 * default, so the JSON carries only the fields a caller has set. Field names become the JSON keys,
 * so renaming a field changes what the server receives. The nested Session is written as an object
 * holding its id and startTime.
 */
package com.pridelix.appspeed.model;

import com.google.gson.Gson;

/**
 * The clientInfo parameter of the center, config and node requests; toString gives its JSON.
 */
public class ClientInfo {
    private String channel;
    private String deviceId;
    private String productName;
    private String appVersionCode;
    private String appVersion;
    private String versionName;
    private String packageName;
    private String appName;
    private String deviceModel;
    private String channelId;
    private String mac;
    private String appKey;
    private String remark;
    private Session session;
    private String userId;
    private String extraName;
    private String extraValue;

    /**
     * One run of heartbeats to a node: its id and start time.
     */
    public static class Session {
        /**
         * Immutable. CenterInfoStore builds one from a random UUID and the current time in
         * milliseconds, and returns the same one until reset.
         */
        private final String id;
        private final long startTime;

        public Session(String id, long startTime) {
            this.id = id;
            this.startTime = startTime;
        }
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Setting the same Session on each heartbeat makes every request of one run carry the same id
     * and start time.
     */
    public void setSession(Session session) {
        this.session = session;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraName(String extraName) {
        this.extraName = extraName;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call. The output reflects the fields as they are at that
        // moment, so set them all before taking the string.
        return new Gson().toJson(this);
    }
}
