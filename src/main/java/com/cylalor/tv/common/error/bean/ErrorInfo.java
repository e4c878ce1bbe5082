/*
 * Holds the parts of an error message shown for an error code and builds the combined display text
 * from them when asked.
 */
package com.cylalor.tv.common.error.bean;

import android.text.TextUtils;

public class ErrorInfo {

    private String errorInfoMessage;
    private String qq;
    private String erroeMessageAndCode;
    private String errorCode;
    private String errorCodeOther;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorCodeOther() {
        return errorCodeOther;
    }

    public String getErroeMessageAndCode() {
        // When no combined text has been set (null or empty), it builds one as the message, a
        // newline, then the code line from getErrorInfoCode. For example, message "Load failed"
        // with code 1001 gives "Load failed", newline, label plus 1001; a null message prints as
        // "null".
        return TextUtils.isEmpty(erroeMessageAndCode)?getErrorInfoMessage()+"\n"+getErrorInfoCode():erroeMessageAndCode;
    }

    public String getErrorInfoCode() {
        // Adds the other code after a comma only when it is non-empty, so codes 1001 and 7 give
        // label plus "1001,7", while 1001 alone gives label plus "1001".
        return !TextUtils.isEmpty(getErrorCodeOther()) ?
        "错误码：" + getErrorCode() + "," + getErrorCodeOther() : "错误码：" + getErrorCode();

    }

    public String getErrorInfoMessage() {
        return errorInfoMessage;
    }
    public String getQq() {
        return qq;
    }

    public void setErroeMessageAndCode(String erroeMessageAndCode) {
        this.erroeMessageAndCode = erroeMessageAndCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorCodeOther(String errorCodeOther) {
        this.errorCodeOther = errorCodeOther;
    }

    public void setErrorInfoMessage(String errorInfoMessage) {
        this.errorInfoMessage = errorInfoMessage;
    }
    public void setQq(String qq) {
        this.qq = qq;
    }
}
