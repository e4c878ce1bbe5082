/*
 * Adds a response sequence string and a nested RevenueInfoList to the fields inherited from
 * BaseAccountInfo.
 */
package com.mirono.epg.corelib.model.account.bean;

public class OrderHistoryInfo extends BaseAccountInfo {

    private String respsequenceno = "";
    /**
     * Starts as null while respsequenceno starts empty, so code that reads revenue entries must
     * allow for a missing list.
     */
    private RevenueInfoList revenueinfoList = null;

    public String getRespsequenceno() {
        return respsequenceno;
    }

    public RevenueInfoList getRevenueinfoList() {
        return revenueinfoList;
    }

    public void setRespsequenceno(String respsequenceno) {
        this.respsequenceno = respsequenceno;
    }

    public void setRevenueinfoList(RevenueInfoList revenueinfoList) {
        this.revenueinfoList = revenueinfoList;
    }
}
