/*
 * Stand-in for the player library's WsVideoInfo (ijkplayer is not served): the video half of a white-list
 * condition.
 */
package tv.danmaku.ijk.media.player;

public class WsVideoInfo {
    private String videoType;
    private String resolution;

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
