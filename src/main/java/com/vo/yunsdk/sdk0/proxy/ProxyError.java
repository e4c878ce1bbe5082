/*
 * Plain bean for one error record: six String fields, each with a getter and setter and no checks.
 * ProxyManager.getProxyError returns one built by ProxyErrorParser from the geterror reply, or
 * null when reading fails. timestamp and errorCode are kept as strings, so callers must parse them
 * if they need numbers.
 */
package com.vo.yunsdk.sdk0.proxy;

/**
 * 代理返回的最新错误
 */
public class ProxyError {
    private String name;
    private String status;
    private String msg;
    private String timestamp;
    private String errorCode;
    private String errorrandom;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorrandom() {
        return errorrandom;
    }

    public void setErrorrandom(String errorrandom) {
        this.errorrandom = errorrandom;
    }
}
