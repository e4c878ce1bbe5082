/*
 * One reported error entry: a timestamp, an error code, a message and an extra string, all kept as
 * strings, with bean accessors and a constructor that sets all four.
 */
package com.cylalor.tv.common.error.bean;

public class ErrorReportData {

    private String ts;

    private String code;

    private String message;

    private String ext;

    /**
     * Leaves all four fields null; the setters fill them in afterwards.
     */
    public ErrorReportData(){}

    public ErrorReportData(String ts,String code,String message,String ext){
        this.ts = ts;
        this.code = code;
        this.message = message;
        this.ext = ext;
    }

    public String getCode() {
        return code;
    }

    public String getExt() {
        return ext;
    }

    public String getMessage() {
        return message;
    }

    public String getTs() {
        return ts;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * Prints ts, code and message only; ext does not appear in the text.
     */
    @Override
    public String toString() {
        return "ErrorReportData{" +
               "ts='" + ts + '\'' +
               ", code='" + code + '\'' +
               ", message='" + message + '\'' +
               '}';
    }
}
