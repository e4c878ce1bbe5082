/*
 * Write-only request object: the setters fill in the drama and video ids, the stream choice
 * (resolution, encoder, rate type), the tunnel id and the user's id and login token. Serialization
 * reads the private fields directly, so renaming a field renames its JSON key. The ids are
 * primitive longs, so any id left unset goes out as 0.
 */
package com.pridelix.wsplayersdk.cms;

/**
 * Request for the play-URL call. Gson turns these field names into the keys of the clientInfo JSON.
 */
public class PlayUrlReqEntity {
    private long dramaId;
    private long videoId;
    private String resolution;
    private String encoder;
    private String rateType;
    private String tunnelId;
    private String wsId;
    private String loginToken;

    public void setDramaId(long dramaId) {
        this.dramaId = dramaId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setEncoder(String encoder) {
        this.encoder = encoder;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public void setTunnelId(String tunnelId) {
        this.tunnelId = tunnelId;
    }

    public void setWsId(String wsId) {
        this.wsId = wsId;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
