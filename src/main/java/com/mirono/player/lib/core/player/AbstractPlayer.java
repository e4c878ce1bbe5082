package com.mirono.player.lib.core.player;

import android.content.Context;
import android.view.ViewGroup;

import com.cylalor.tv.common.playauth.Ad;
import com.cylalor.tv.common.playauth.AdParser;
import com.mirono.player.lib.core.MironoMediaPlayerListener;
import com.mirono.player.lib.core.base.BaseMediaPlayer;
import com.mirono.player.lib.core.base.BasePlayer2;
import com.mirono.player.lib.core.interfaces.ReportListener;

import java.util.Map;

/**
 * Base of the players that drive another SDK's player: it maps IPlayer's calls onto a few playback hooks
 * (startPlayback, pausePlayback, stopPlayback, resetPlayback, seek, setDataSource, prepare(Ad)) and keeps the
 * status and the reports. The picture goes into container, the BaseMediaPlayer.
 *
 * IPlayer's method names are BaseMediaPlayer's calls, not their meaning: pause() starts playback, resume() pauses
 * it, start() stops it, setSpeed(msec) seeks, setBufferSize(msec) starts at msec, getBufferPercent() is the
 * position, getVideoWidth() the duration (see BaseMediaPlayer and BasePlayer2).
 */
public abstract class AbstractPlayer extends BasePlayer2 {
    /** The view the player draws into. */
    protected ViewGroup container = null;
    /** The player's event listener (the listener of BasePlayer2). */
    protected MironoMediaPlayerListener playerListener = null;
    /** The position playback was paused or stopped at (ms). */
    protected int playPosition = 0;
    /** Whether the listener has heard that the opened film started. */
    private boolean movieStarted = false;

    protected abstract void initPlayback(Context context);

    protected abstract void setDataSource(String url);

    protected abstract void prepare(Ad ad);

    protected abstract void startPlayback();

    protected abstract void pausePlayback();

    protected abstract void stopPlayback();

    protected abstract void resetPlayback();

    protected abstract void seek(int msec);

    protected abstract boolean isLive();

    public abstract void clearState();

    public abstract boolean isFullScreen();

    public abstract int getVideoHeight();

    @Override
    public void init(BaseMediaPlayer mediaPlayer, Context context, MironoMediaPlayerListener listener, ReportListener reporter) {
        bindPlayer(mediaPlayer, context, listener, reporter);
    }

    public void bindPlayer(BaseMediaPlayer mediaPlayer, Context context, MironoMediaPlayerListener listener, ReportListener reporter) {
        super.init(mediaPlayer, context, listener, reporter);
        playerListener = listener;
        container = mediaPlayer;
        initPlayback(context);
    }

    @Override
    public void open(String path, Map<String, String> headers) {
        super.open(path, headers);
        AdParser parser = new AdParser(path);
        parser.parse();
        Ad ad = parser.getAd();
        if (ad == null) {
            handleError(-1, "no play info");
            return;
        }
        movieStarted = false;
        notifyCanSeek(!isLive());
        setDataSource(ad.getPlayUrl());
        prepare(ad);
    }

    @Override
    public void startAd(Ad info, Map<String, String> params) {
        open(info.getAdxml(), params);
    }

    protected void notifyInfo(int what, int extra) {
        handleInfo(what, extra);
    }

    /** Starts (or continues) playback. */
    @Override
    public void pause() {
        boolean resuming = status == Status.Pause;
        startPlayback();
        status = Status.Playing;
        if (reporter != null) {
            if (resuming) {
                reporter.onResumeAt(getBufferPercent());
            } else {
                reporter.onPlayStart();
            }
        }
        if (!movieStarted) {
            movieStarted = true;
            notifyMovieStart();
        }
    }

    /** Pauses playback. */
    @Override
    public void resume() {
        if (status != Status.Playing) {
            return;
        }
        pausePlayback();
        playPosition = getBufferPercent();
        status = Status.Pause;
        if (reporter != null) {
            reporter.onPauseAt(playPosition);
        }
    }

    /** Pauses without the pause ad. */
    @Override
    public void prepare() {
        resume();
    }

    /** Starts playback at msec. */
    @Override
    public void setBufferSize(int msec) {
        if (msec > 0) {
            seek(msec);
        }
        pause();
    }

    /** Seeks to msec. */
    @Override
    public void setSpeed(int msec) {
        super.setSpeed(msec);
        seek(msec);
    }

    /** Stops playback (reported as play stop). */
    @Override
    public void start() {
        playPosition = getBufferPercent();
        super.start();
        stopPlayback();
    }

    /** Leaves the player: reports the stop and frees it. */
    @Override
    public void stop() {
        super.stop();
        release();
    }

    @Override
    public void reset() {
        resetPlayback();
        super.reset();
    }

    @Override
    public void release() {
        status = Status.IDLE;
    }

    /** The position (ms). */
    @Override
    public int getBufferPercent() {
        return getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return isFullScreen();
    }

    @Override
    public void setMute(boolean looping) {
    }

    @Override
    public void seekTo(int width, int height) {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public boolean isSupported(int keyCode) {
        return false;
    }

    @Override
    public void nextEpisode() {
    }

    @Override
    public void previousEpisode() {
    }

    @Override
    public void skipAd() {
    }
}
