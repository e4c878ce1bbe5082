package com.pridelix.wsplayersdk.account;

/**
 * The bms login answer, filled by Gson, so the field names are the response keys.
 */
class AccountInfoResEntity {
    private String wsId;
    private String accountName;
    private String headImg;
    private String loginToken;

    public String getWsId() {
        return wsId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLoginToken() {
        return loginToken;
    }
}
