/*
 * Plain holder for three strings: a URL, an other-code value and a session id. It has getters,
 * setters and a no-argument constructor in the bean style that serializers expect, plus a
 * constructor that sets all three fields at once.
 */
package com.cylalor.tv.common.error.bean;

public class ErrorExt {


    private String url;

    private String othercode;

    private String sessionid;

    /**
     * Leaves every field null until its setter is called.
     */
    public ErrorExt(){}

    public ErrorExt(String url,String othercode,String sessionid){
        this.url = url;
        this.othercode = othercode;
        this.sessionid = sessionid;
    }

    public String getOthercode() {
        return othercode;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getUrl() {
        return url;
    }

    public void setOthercode(String othercode) {
        this.othercode = othercode;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Each value is printed inside quotes, so a null field appears as 'null' in the text.
     */
    @Override
    public String toString() {
        return "ErrorExt{" +
               "url='" + url + '\'' +
               ", othercode='" + othercode + '\'' +
               ", sessionid='" + sessionid + '\'' +
               '}';
    }
}
