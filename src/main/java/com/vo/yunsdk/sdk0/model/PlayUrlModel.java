/*
 * Pairs a play URL with a session ID as two Strings that are set independently and printed by
 * toString.
 */
package com.vo.yunsdk.sdk0.model;

public class PlayUrlModel {

    private String playUrl;
    private String sessionId;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        // Unset fields print as 'null' inside the quotes, e.g. PlayUrlModel{playUrl='null',
        // sessionId='null'}.
        return "PlayUrlModel{" +
                "playUrl='" + playUrl + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
