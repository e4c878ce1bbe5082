/*
 * Stand-in for the player library's WsPlayerCondition (ijkplayer is not served): what the white list is asked
 * about (audio type plus the video info).
 */
package tv.danmaku.ijk.media.player;

public class WsPlayerCondition {
    private String audioType;
    private WsVideoInfo videoInfo;

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public WsVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(WsVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
