/*
 * Holds one exception report as five strings (application name, version, error code, priority and
 * exception text) and can be serialized. It is either created empty and filled through the
 * setters, or filled at once by the five-argument constructor; no field is checked or given a
 * default, so unset fields stay null.
 */
package com.mirono.android.client.UpAndAu.model;

import java.io.Serializable;

public class ExceptionFeedBackInfo implements Serializable {
    private static final long serialVersionUID = -6178944088449612934L;
    private String appName;
    private String version;
    private String errCode;
    private String priority;
    private String excepInfo;

    public ExceptionFeedBackInfo() {}

    /**
     * Arguments come in the order version, appName, errCode, priority, excepInfo, which differs
     * from the field order; swapping the first two still compiles because both are strings.
     */
    public ExceptionFeedBackInfo(String version, String appName, String errCode, String priority, String excepInfo)
    {
        this.version = version;
        this.appName = appName;
        this.errCode = errCode;
        this.priority = priority;
        this.excepInfo = excepInfo;
    }

    public String getAppName()
    {
        return this.appName;
    }
    public String getErrCode() {
        return this.errCode;
    }

    public String getExcepInfo() {
        return this.excepInfo;
    }

    public String getPriority() {
        return this.priority;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setExcepInfo(String excepInfo) {
        this.excepInfo = excepInfo;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
