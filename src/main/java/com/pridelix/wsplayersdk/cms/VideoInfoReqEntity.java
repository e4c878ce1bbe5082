/*
 * Carries the drama, tunnel and video identifiers for a video-info request. CmsApi serializes it
 * with Gson into the clientInfo parameter, so the field names become the JSON keys sent and
 * renaming a field changes the request.
 */
package com.pridelix.wsplayersdk.cms;

public class VideoInfoReqEntity {
    private long dramaId;
    private String tunnelId;
    private long videoId;

    public long getDramaId() {
        return this.dramaId;
    }

    public String getTunnelId() {
        return this.tunnelId;
    }

    public long getVideoId() {
        return this.videoId;
    }

    public void setDramaId(long dramaId) {
        this.dramaId = dramaId;
    }

    public void setTunnelId(String tunnelId) {
        this.tunnelId = tunnelId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
