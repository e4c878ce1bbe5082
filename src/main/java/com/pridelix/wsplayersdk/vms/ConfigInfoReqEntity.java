/*
 * Serializable bean of ten string fields, each with a plain getter and setter and no validation,
 * so any field may be null until set.
 */
package com.pridelix.wsplayersdk.vms;

import java.io.Serializable;

/**
 * Package-private, so only code in the vms package can build or read instances.
 */
class ConfigInfoReqEntity implements Serializable {

    private String cv;
    private String versionCode;
    private String packageName;
    private String mac;
    private String appKey;
    private String channelId;
    private String os;
    private String device;
    private String player;
    private String appspeed;

    public String getAppKey() {
        return appKey;
    }

    public String getAppspeed() {
        return appspeed;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCv() {
        return cv;
    }

    public String getDevice() {
        return device;
    }

    public String getMac() {
        return mac;
    }

    public String getOs() {
        return os;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlayer() {
        return player;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppspeed(String appspeed) {
        this.appspeed = appspeed;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        // Only cv, versionCode, packageName, mac, appKey and channelId go into the string; os,
        // device, player and appspeed never appear, so a logged instance shows nothing about those
        // four.
        return "ConfigInfoReqEntity{" +
                "cv='" + cv + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", packageName='" + packageName + '\'' +
                ", mac='" + mac + '\'' +
                ", appKey='" + appKey + '\'' +
                ", channelId='" + channelId + '\'' +
                '}';
    }
}
