/*
 * Carries an error reply's int status and its message. An absent status reads as 0.
 */
package com.misavik.vmatch_player.sdk.bean;

/**
 * 接口错误结果：status + msg
 */
public class MsgBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
