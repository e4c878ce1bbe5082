package com.selnolix.mirono.video.module.Login.bean;

/**
 * Reply of the WeChat login polling call. ret_code "0" means the user has confirmed the login.
 */
public class LoginPollingRet {
    private String ret_code;
    private String ret_msg;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }
}
