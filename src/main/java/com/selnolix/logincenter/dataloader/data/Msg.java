package com.selnolix.logincenter.dataloader.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Result message of the account service: a code (0 is success), a message and, for pushed login
 * states, a type such as "SCAN_QRCODE" or "LOGIN".
 */
public class Msg {
    @SerializedName("code")
    private int mCode;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("type")
    private String mType;

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getType() {
        return mType;
    }

    /**
     * Serializes the argument, as AccessToken.toJson does.
     */
    public String toJson(Msg msg) {
        return new Gson().toJson(msg);
    }

    @Override
    public String toString() {
        return toJson(this);
    }
}
