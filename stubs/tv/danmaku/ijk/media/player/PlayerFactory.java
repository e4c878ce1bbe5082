/*
 * Stand-in for the player library's PlayerFactory (ijkplayer is not served): 1 gives the project's WsMediaPlayer
 * (ijk first, the platform player where the white list asks for it), 4 the platform player.
 */
package tv.danmaku.ijk.media.player;

public class PlayerFactory {
    public static IMediaPlayer creator(int type) {
        return type == 4 ? new AndroidMediaPlayer() : new WsMediaPlayer();
    }
}
