/*
 * Stand-in for the player library's PlayerInfoProxy (ijkplayer is not served): decoder abilities from the
 * device's codec list, which player serves, the stand-in decoder's read statistics, and the VMS player
 * configuration handed to the white list.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class PlayerInfoProxy {
    public static boolean isSupportHevc(IMediaPlayer mp) {
        return hasDecoder("video/hevc", 0, 0);
    }

    public static boolean isSupport4K_HEVC(IMediaPlayer mp) {
        return hasDecoder("video/hevc", 3840, 2160);
    }

    public static boolean isSupport4K_AVC(IMediaPlayer mp) {
        return hasDecoder("video/avc", 3840, 2160);
    }

    public static boolean isSupportDolby(IMediaPlayer mp) {
        return hasDecoder("audio/ac3", 0, 0) || hasDecoder("audio/eac3", 0, 0);
    }

    private static boolean hasDecoder(String mime, int width, int height) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(type).getVideoCapabilities();
                    if (width == 0 || (video != null && video.isSizeSupported(width, height))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** 0 ijk, 1 the platform player, -1 anything else. */
    public static int getCurrentPlayerType(IMediaPlayer mp) {
        if (mp instanceof WsMediaPlayer) {
            mp = ((WsMediaPlayer) mp).getCurrentPlayer();
        }
        if (mp instanceof IjkMediaPlayer) {
            return 0;
        }
        return mp instanceof AndroidMediaPlayer ? 1 : -1;
    }

    private static IjkMediaPlayer ijk(IMediaPlayer mp) {
        if (mp instanceof WsMediaPlayer) {
            mp = ((WsMediaPlayer) mp).getCurrentPlayer();
        }
        return mp instanceof IjkMediaPlayer ? (IjkMediaPlayer) mp : null;
    }

    public static long getTcpSpeed(IMediaPlayer mp) {
        IjkMediaPlayer ijk = ijk(mp);
        return ijk != null ? ijk.getTcpSpeed() : 0;
    }

    /**
     * Audio here reads the same getCachedBytes figure as getVideoCachedBytes below, so both give
     * one shared count in this stub, whereas ijkplayer reports its audio and video caches
     * separately.
     */
    public static long getAudioCachedBytes(IMediaPlayer mp) {
        IjkMediaPlayer ijk = ijk(mp);
        return ijk != null ? ijk.getCachedBytes() : 0;
    }

    public static long getVideoCachedBytes(IMediaPlayer mp) {
        IjkMediaPlayer ijk = ijk(mp);
        return ijk != null ? ijk.getCachedBytes() : 0;
    }

    public static long getVideoCachedDuration(IMediaPlayer mp) {
        IjkMediaPlayer ijk = ijk(mp);
        return ijk != null ? ijk.getCachedDuration() : 0;
    }

    /** The stand-in holds the media as one buffer. */
    public static long getVideoCachedPackets(IMediaPlayer mp) {
        IjkMediaPlayer ijk = ijk(mp);
        return ijk != null && ijk.getCachedBytes() > 0 ? 1 : 0;
    }

    public static void setVmsConfigDataToWsPlayer(Context context, String config) {
        WsParseWhiteList.setConfig(config);
    }
}
