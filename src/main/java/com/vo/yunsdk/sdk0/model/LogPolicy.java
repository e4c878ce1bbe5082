/*
 * Mutable holder for a logging policy's four values, with plain getters and setters and a toString
 * for debug output.
 */
package com.vo.yunsdk.sdk0.model;

public class LogPolicy {

    private String access_url;
    private String error_code;
    /**
     * log_switch and period_validity are ints and read 0 until set.
     */
    private int log_switch;
    private int period_validity;

    public String getAccess_url() {
        return access_url;
    }

    public void setAccess_url(String access_url) {
        this.access_url = access_url;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public int getLog_switch() {
        return log_switch;
    }

    public void setLog_switch(int log_switch) {
        this.log_switch = log_switch;
    }

    public int getPeriod_validity() {
        return period_validity;
    }

    public void setPeriod_validity(int period_validity) {
        this.period_validity = period_validity;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declaration, and Strings are wrapped in
        // single quotes, so after setLog_switch(1) alone this gives LogPolicy{log_switch=1,
        // error_code='null', period_validity=0, access_url='null'}.
        return "LogPolicy{" +
                "log_switch=" + log_switch +
                ", error_code='" + error_code + '\'' +
                ", period_validity=" + period_validity +
                ", access_url='" + access_url + '\'' +
                '}';
    }
}
