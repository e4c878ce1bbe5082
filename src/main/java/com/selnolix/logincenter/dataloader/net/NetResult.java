/*
 * Holds one HTTP outcome: the status code, an application-level business code, the body text and a
 * success flag. Both codes default to -1 unless a constructor or setter replaces them; the
 * two-argument constructor sets the business code to 0.
 */
package com.selnolix.logincenter.dataloader.net;

public class NetResult {
    private int mHttpCode = -1;
    private int mBusinessCode = -1;
    private String mResponse;
    /**
     * OkHttpUtil.isSuccess judges by the http code and does not read this flag.
     */
    private boolean mSuccess;

    public NetResult(){}
    public NetResult(int httpCode, int businessCode, String response){
        this.mHttpCode = httpCode;
        this.mBusinessCode = businessCode;
        this.mResponse = response;
    }

    public NetResult(int httpCode, String response){
        this.mHttpCode = httpCode;
        this.mBusinessCode = 0;
        this.mResponse = response;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public void setHttpCode(int httpCode) {
        this.mHttpCode = httpCode;
    }

    public int getBusinessCode() {
        return mBusinessCode;
    }

    public void setBusinessCode(int businessCode) {
        this.mBusinessCode = businessCode;
    }

    public String getResponse() {
        return mResponse;
    }

    public void setResponse(String response) {
        this.mResponse = response;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }
}
