package com.pridelix.appspeed.model;

/**
 * Envelope of the OTT API answers: result code, data type (1 = AES encrypted) and data.
 */
public class ApiResponse {
    private int code;
    private int type;
    private String data;
    private String message;

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
