package com.selnolix.mirono.video.module.Login.bean;

/**
 * State pushed by the login centre while the login QR code is followed: code 1 when it is
 * scanned, 2 when the user has logged in.
 */
public class LoginRet {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
