/*
 * Holds the fields of a terminal report. ReportManager.reportTerminalInfo replaces baseInfo with
 * its own and fills a null packageName from the context before handing the object to
 * TerminalInfoManager. XmlBuilder reads the versions, the build time and baseInfo's hid and uid.
 */
package com.mirono.statistics.terminal;

import com.mirono.statistics.report.ReportBaseInfo;

/**
 * The app information of a terminal report: versions, build time, package and the report's
 * identifiers.
 */
public class AppInfo {
    private String version;
    private String buildTime;
    private String sdkVersion;
    private String proxyVersion;
    private String packageName;
    /**
     * Starts as an empty ReportBaseInfo, so XmlBuilder's getBaseInfo().getHid() finds an object
     * unless setBaseInfo(null) was called.
     */
    private ReportBaseInfo baseInfo = new ReportBaseInfo();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getProxyVersion() {
        return proxyVersion;
    }

    public void setProxyVersion(String proxyVersion) {
        this.proxyVersion = proxyVersion;
    }

    /** Null: the reporting app's own package. */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public ReportBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(ReportBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }
}
