/*
 * Version-check result delivered through VmsClient.fetchVersionInfo, with seven string fields and
 * plain accessors. Unlike the other entities here it does not implement Serializable. versionCode
 * and packageSize are held as strings, so any numeric comparison or size display needs parsing by
 * the caller, and a null or non-numeric value must be handled there.
 */
package com.pridelix.wsplayersdk.vms;

public class VersionInfoResEntity {
    private String result;
    private String updateUrl;
    private String versionDesc;
    private String versionCode;
    private String packageSize;
    private String updateType;
    private String versionName;

    public String getPackageSize() {
        return packageSize;
    }

    public String getResult() {
        return result;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * All seven fields are included, and any that were never set print as null.
     */
    @Override
    public String toString() {
        return "VersionInfoResEntity{" +
                "result='" + result + '\'' +
                ", updateUrl='" + updateUrl + '\'' +
                ", versionDesc='" + versionDesc + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", packageSize='" + packageSize + '\'' +
                ", updateType='" + updateType + '\'' +
                ", versionName='" + versionName + '\'' +
                '}';
    }
}
