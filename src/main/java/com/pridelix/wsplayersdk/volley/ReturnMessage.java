/*
 * Serializable holder for a server reply with a return code, a message, a type and a content
 * string. It has plain getters and setters and no other logic.
 */
package com.pridelix.wsplayersdk.volley;

import java.io.Serializable;

class ReturnMessage implements Serializable {
    private int returnCode;
    private String returnMsg;
    private int type;
    private String content;

    public String getContent() {
        return content;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }


    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setType(int type) {
        this.type = type;
    }
}
