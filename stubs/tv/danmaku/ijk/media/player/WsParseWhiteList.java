/*
 * Stand-in for the player library's white-list parser (ijkplayer is not served). The white list comes with the
 * VMS player configuration: {"white_list":[{"video_type":..,"audio_type":..,"resolution":"WxH","player_type":3}]};
 * an entry matches when each of its non-empty fields equals the condition's.
 */
package tv.danmaku.ijk.media.player;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WsParseWhiteList {
    private static volatile Config config;

    static class Config {
        @SerializedName("white_list")
        List<Entry> whiteList;
    }

    static class Entry {
        @SerializedName("video_type")
        String videoType;
        @SerializedName("audio_type")
        String audioType;
        String resolution;
        @SerializedName("player_type")
        int playerType;
    }

    static void setConfig(String json) {
        try {
            config = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, Config.class);
        } catch (JsonParseException e) {
            config = null;
        }
    }

    public static int getPlayerType(WsPlayerCondition condition, int defaultType) {
        Config current = config;
        if (current == null || current.whiteList == null) {
            return defaultType;
        }
        WsVideoInfo video = condition.getVideoInfo();
        for (Entry entry : current.whiteList) {
            if (matches(entry.audioType, condition.getAudioType())
                    && matches(entry.videoType, video == null ? null : video.getVideoType())
                    && matches(entry.resolution, video == null ? null : video.getResolution())) {
                return entry.playerType;
            }
        }
        return defaultType;
    }

    private static boolean matches(String wanted, String actual) {
        return TextUtils.isEmpty(wanted) || wanted.equalsIgnoreCase(actual);
    }
}
