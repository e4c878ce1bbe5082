/*
 * Plain data holder for one feedback report: nine string fields, each with a getter and setter
 * that only read or write it, with no checks, defaults or conversion, so a field stays null until
 * something sets it. The object id, creation time and the saving itself come from BmobObject, not
 * from this class.
 */
package com.selnolix.mirono.video.module.AutoFeedback;

import cn.bmob.v3.BmobObject;

/**
 * One user feedback report, saved through the Bmob SDK. Its objectId is the feedback id that
 * WatchHistory and OrderHistory rows carry; status tells whether it has been handled.
 */
public class Feedback extends BmobObject {
    private String uid;
    private String selnolixUserId;
    private String location;
    private String mac;
    private String model;
    /**
     * Held as free text; nothing here limits it to a fixed set of values, so the code that writes
     * it and the code that reads it must agree on the exact strings.
     */
    private String status;
    /**
     * A string rather than a boolean, so readers compare text, and null means it was never set.
     */
    private String isVIP;
    private String version;
    private String type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSelnolixUserId() {
        return selnolixUserId;
    }

    public void setSelnolixUserId(String selnolixUserId) {
        this.selnolixUserId = selnolixUserId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsVIP() {
        return isVIP;
    }

    public void setIsVIP(String isVIP) {
        this.isVIP = isVIP;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
