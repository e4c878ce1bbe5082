/*
 * Plain holder for three string values, ret_code, wx_twoCode_addr and ret_msg, each read and
 * written unchanged through its getter and setter; any value never set stays null.
 */
package com.selnolix.mirono.video.module.Login.bean;

public class GetTwoCodeRet {

    private String ret_code;
    private String wx_twoCode_addr;
    private String ret_msg;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getWx_twoCode_addr() {
        return wx_twoCode_addr;
    }

    public void setWx_twoCode_addr(String wx_twoCode_addr) {
        this.wx_twoCode_addr = wx_twoCode_addr;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }
}
