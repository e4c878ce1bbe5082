/*
 * Stand-in for ijkplayer's ITrackInfo (ijkplayer is not served): one track of the media.
 */
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    int getTrackType();

    String getLanguage();
}
