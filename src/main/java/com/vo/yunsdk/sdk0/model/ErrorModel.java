/*
 * Mutable holder for one error record's fields, filled through setters and read through getters
 * with no checks and no derived values.
 */
package com.vo.yunsdk.sdk0.model;

public class ErrorModel {

    private String desc;
    /**
     * errcode is kept as a String, so codes compare as text and leading zeros survive.
     */
    private String errcode;
    private String errid;
    private String fid;
    private String hid;
    private String module;
    private String module_ver;
    /**
     * The only numeric field: it reads 0 until setOemid is called, while each String field reads
     * null until set.
     */
    private int oemid;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrid() {
        return errid;
    }

    public void setErrid(String errid) {
        this.errid = errid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModule_ver() {
        return module_ver;
    }

    public void setModule_ver(String module_ver) {
        this.module_ver = module_ver;
    }

    public int getOemid() {
        return oemid;
    }

    public void setOemid(int oemid) {
        this.oemid = oemid;
    }
}
