/*
 * Stand-in for ijkplayer's pragma.Version (ijkplayer is not served): the version of the player build, here
 * that of this stand-in.
 */
package tv.danmaku.ijk.media.player.pragma;

public class Version {
    public static String getVersionCode() {
        return "ijkplayer-standin-1.0";
    }
}
