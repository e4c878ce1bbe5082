/*
 * Batch wrapper pairing a list of LogInfoReqEntitiy entries with five client-describing strings.
 * The setters just store what they are given, with no checks, so every field may be null.
 */
package com.pridelix.wsplayersdk.vms;

import java.io.Serializable;
import java.util.List;

public class LogInfosReqEntity implements Serializable {

    private String clientType;
    private String clientOsVer;
    private String clientCode;
    private String appVer;
    private String prodCode;
    /**
     * setLogList keeps the caller's list reference, so changes made to that list afterwards show
     * through getLogList. Java serialization of this object also needs the list implementation to
     * be Serializable, as ArrayList is.
     */
    private List<LogInfoReqEntitiy> logList;

    public String getAppVer() {
        return appVer;
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getClientOsVer() {
        return clientOsVer;
    }

    public String getClientType() {
        return clientType;
    }

    public List<LogInfoReqEntitiy> getLogList() {
        return logList;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public void setClientOsVer(String clientOsVer) {
        this.clientOsVer = clientOsVer;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setLogList(List<LogInfoReqEntitiy> logList) {
        this.logList = logList;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

}
