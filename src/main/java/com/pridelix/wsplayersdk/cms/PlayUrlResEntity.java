/*
 * Holds the play-address reply that CmsApi requests and CmsController hands to callers: an auth
 * status, a look type, a resolution label and the url, each with a plain getter and setter.
 */
package com.pridelix.wsplayersdk.cms;

public class PlayUrlResEntity {
    private int authStatus;
    private String lookType;
    private String resolution;
    private String url;

    public int getAuthStatus() {
        return this.authStatus;
    }

    public String getLookType() {
        return this.lookType;
    }

    public String getResolution() {
        return this.resolution;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setLookType(String lookType) {
        this.lookType = lookType;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Renders all four fields for logging; only lookType is quoted.
     */
    public String toString() {
        return "PlayUrlResEntity{authStatus=" + this.authStatus + ", lookType='" + this.lookType + '\'' + ", resolution=" + this.resolution + ", url=" + this.url + '}';
    }
}
