/*
 * Stand-in for ijkplayer's MediaInfo (ijkplayer is not served): which player serves the media.
 */
package tv.danmaku.ijk.media.player;

public class MediaInfo {
    public String mMediaPlayerName;
}
