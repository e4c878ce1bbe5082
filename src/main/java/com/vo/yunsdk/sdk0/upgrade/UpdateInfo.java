/*
 * Plain mutable holder for one update-check result: every value is stored as the string it was set
 * to, plus an optional nested DataResult. Nothing here validates, converts or defaults a value, so
 * each getter returns null until its setter has been called, and callers handle null and text
 * parsing themselves.
 */
package com.vo.yunsdk.sdk0.upgrade;

/**
 * 升级检查结果（UpdateInfo 标签的属性与下载地址、说明）
 */
public class UpdateInfo {
    /**
     * Kept as text; nothing in this class turns it into a boolean.
     */
    private String updateAvailabe;
    private String currentVersion;
    private String updateStyle;
    private String fid;
    private String updateTime;
    /**
     * Size and both time values stay unparsed strings, so any numeric use needs parsing by the
     * caller.
     */
    private String appSize;
    private String sendtime;
    private String appid;
    private String appname;
    private String packagename;
    private String sysType;
    private String sysVersion;
    /**
     * Null until set; no URL check is made here.
     */
    private String downloadUrl;
    private String introduction;
    /**
     * Null unless a setter supplies one, so callers check it before reading the code or text.
     */
    private DataResult dataResult;

    public String getUpdateAvailabe() {
        return updateAvailabe;
    }

    public void setUpdateAvailabe(String updateAvailabe) {
        this.updateAvailabe = updateAvailabe;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getUpdateStyle() {
        return updateStyle;
    }

    public void setUpdateStyle(String updateStyle) {
        this.updateStyle = updateStyle;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getSysType() {
        return sysType;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public DataResult getDataResult() {
        return dataResult;
    }

    public void setDataResult(DataResult dataResult) {
        this.dataResult = dataResult;
    }
}
