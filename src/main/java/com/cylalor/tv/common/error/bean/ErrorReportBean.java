/*
 * Describes one error report upload. It carries identifying strings for the app, its SDK and agent
 * versions, the device and the user, plus a list of ErrorReportData entries as the payload. It is
 * a bean with a no-argument constructor, getters and setters, so a JSON converter can build or
 * read it. A second constructor fills every field except the list.
 */
package com.cylalor.tv.common.error.bean;

import java.util.List;

public class ErrorReportBean {

    private String appid;

    private String appversion;

    private String cloudSdkVersion;

    private String agentVersion;

    private String uid;

    private String hid;

    private String oemid;

    private String userid;

    /**
     * Both constructors leave this null; only setDatas fills it, and getDatas hands back that same
     * list reference.
     */
    private List<ErrorReportData> datas;

    public ErrorReportBean(){}

    /**
     * Assigns the eight strings in parameter order. Because they share the type String, swapping
     * two arguments still compiles and silently stores the values in the wrong fields.
     */
    public ErrorReportBean(String appid,String appversion,String cloudSdkVersion,String agentVersion,String uid,String hid,String oemid,String userid){

        this.appid = appid;
        this.appversion = appversion;
        this.cloudSdkVersion = cloudSdkVersion;
        this.agentVersion = agentVersion;
        this.uid = uid;
        this.hid = hid;
        this.oemid = oemid;
        this.userid = userid;
    }

    public String getAgentVersion() {
        return agentVersion;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppversion() {
        return appversion;
    }

    public String getCloudSdkVersion() {
        return cloudSdkVersion;
    }

    public List<ErrorReportData> getDatas() {
        return datas;
    }

    public String getHid() {
        return hid;
    }

    public String getOemid() {
        return oemid;
    }

    public String getUid() {
        return uid;
    }

    public String getUserid() {
        return userid;
    }

    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setCloudSdkVersion(String cloudSdkVersion) {
        this.cloudSdkVersion = cloudSdkVersion;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in this bean and in
     * what it serializes to.
     */
    public void setDatas(List<ErrorReportData> datas) {
        this.datas = datas;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setOemid(String oemid) {
        this.oemid = oemid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * The datas part is printed through the list's own toString, which calls
     * ErrorReportData.toString for each entry.
     */
    @Override
    public String toString() {
        return "ErrorReportBean{" +
               "appid='" + appid + '\'' +
               ", appversion='" + appversion + '\'' +
               ", cloudSdkVersion='" + cloudSdkVersion + '\'' +
               ", agentVersion='" + agentVersion + '\'' +
               ", uid='" + uid + '\'' +
               ", hid='" + hid + '\'' +
               ", oemid='" + oemid + '\'' +
               ", userid='" + userid + '\'' +
               ", datas=" + datas +
               '}';
    }
}
