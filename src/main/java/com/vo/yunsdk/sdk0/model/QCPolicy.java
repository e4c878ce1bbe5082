/*
 * Plain holder for nine policy values, each an int except new_domain, which is a String. With no
 * constructor logic, every int reads 0 and new_domain reads null until set. Getters and setters do
 * no checking, and toString lists all nine fields with new_domain quoted.
 */
package com.vo.yunsdk.sdk0.model;

public class QCPolicy {
    /**
     * acv is an int here while QCModel and QCResponse keep it as a short, so any such value fits
     * without loss; a short -1 widens to int -1, not 65535.
     */
    private int acv;

    private int access_switch;

    private int no_access_vp;

    private int mats;

    private int mat;

    /**
     * toString wraps this value in single quotes, so an unset value prints as 'null'.
     */
    private String new_domain;

    private int local_max_num;

    /**
     * is_time_out and time_out are independent ints; setting one leaves the other unchanged.
     */
    private int is_time_out;

    private int time_out;

    public int getAccess_switch() {
        return access_switch;
    }

    public int getAcv() {
        return acv;
    }

    public int getIs_time_out() {
        return is_time_out;
    }

    public int getLocal_max_num() {
        return local_max_num;
    }

    public int getMat() {
        return mat;
    }

    public int getMats() {
        return mats;
    }

    public String getNew_domain() {
        return new_domain;
    }

    public int getNo_access_vp() {
        return no_access_vp;
    }

    public int getTime_out() {
        return time_out;
    }

    public void setAccess_switch(int access_switch) {
        this.access_switch = access_switch;
    }

    public void setAcv(int acv) {
        this.acv = acv;
    }

    public void setIs_time_out(int is_time_out) {
        this.is_time_out = is_time_out;
    }

    public void setLocal_max_num(int local_max_num) {
        this.local_max_num = local_max_num;
    }

    public void setMat(int mat) {
        this.mat = mat;
    }

    public void setMats(int mats) {
        this.mats = mats;
    }

    public void setNew_domain(String new_domain) {
        this.new_domain = new_domain;
    }

    public void setNo_access_vp(int no_access_vp) {
        this.no_access_vp = no_access_vp;
    }

    public void setTime_out(int time_out) {
        this.time_out = time_out;
    }

    @Override
    public String toString() {
        return "QCPolicy{" +
            "acv=" + acv +
            ", access_switch=" + access_switch +
            ", no_access_vp=" + no_access_vp +
            ", mats=" + mats +
            ", mat=" + mat +
            ", new_domain='" + new_domain + '\'' +
            ", local_max_num=" + local_max_num +
            ", is_time_out=" + is_time_out +
            ", time_out=" + time_out +
            '}';
    }
}
