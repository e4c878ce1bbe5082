/*
 * Declares the operations a player implementation exposes. init binds it to a BaseMediaPlayer, a
 * context, a MironoMediaPlayerListener and a ReportListener. setSource, prepare and open load
 * media. The remaining methods control playback, episodes, ads, volume, speed and subtitles, and
 * query position, duration, buffering, video width and Status.
 */
package com.mirono.player.lib.core.interfaces;

import android.content.Context;

import com.cylalor.tv.common.playauth.Ad;
import com.mirono.player.lib.core.MironoMediaPlayerListener;
import com.mirono.player.lib.core.base.BaseMediaPlayer;

import java.util.Map;

public interface IPlayer {

    /**
     * The lifecycle states that getStatus returns; MovieStart is its own value, separate from
     * Playing.
     */
    enum Status {
        IDLE,
        Preparing,
        Prepared,
        Playing,
        Pause,
        Error,
        MovieStart
    }

    void init(BaseMediaPlayer baseMediaPlayer, Context context, MironoMediaPlayerListener mironoMediaPlayerListener, ReportListener reportListener);

    //设置播放源
    void setSource(String packageUrl, String fallbackUrl, String playUrl, String hash, String type);

    //准备播放
    void prepare();

    boolean isSupported(int type);

    //播放
    void open(String playUrl, Map<String, String> headers);

    //下一集
    void nextEpisode();

    boolean hasNext();

    //是否正在播放
    boolean isPlaying();

    //停止
    void stop();

    void start();

    void reset();

    void release();

    void pause();

    void resume();

    //跳转到指定位置
    void seekTo(int pos, int flag);

    void setMute(boolean mute);

    int getCurrentPosition();

    int getBufferPercent();

    int getDuration();

    int getVideoWidth();

    Status getStatus();

    void setVolume(float left, float right);

    void setSpeed(int idx);

    void setSubtitle(int idx);

    void skipAd();

    void setLooping(boolean looping);

    void setBufferSize(int size);

    void previousEpisode();

    void startAd(Ad info, Map<String, String> params);
}
