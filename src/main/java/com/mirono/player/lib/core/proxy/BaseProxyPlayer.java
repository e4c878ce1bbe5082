package com.mirono.player.lib.core.proxy;

import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.cylalor.tv.common.playauth.Ad;
import com.cylalor.tv.common.playauth.AdParser;
import com.cylalor.tv.common.util.AppLog;
import com.mirono.player.lib.core.base.BasePlayer2;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays the address of an authorization result through the ijk decoder. open() takes the result's XML, reads its
 * play address and hands it to getPlayUrl (the local proxy's /play address for addresses that are not http). The
 * decoder draws into a SurfaceView added to the BaseMediaPlayer.
 *
 * IPlayer's method names are BaseMediaPlayer's calls, not their meaning: pause() starts playback, resume() pauses
 * it, start() stops it, setSpeed(msec) seeks, setBufferSize(msec) starts at msec, getBufferPercent() is the
 * position, getVideoWidth() the duration (see BaseMediaPlayer and BasePlayer2).
 */
public abstract class BaseProxyPlayer extends BasePlayer2 {
    private IMediaPlayer decoder = null;
    private SurfaceView surfaceView = null;
    private boolean movieStarted = false;

    /** The address the decoder opens for the play address of the authorization result. */
    protected abstract String getPlayUrl(String path);

    /** Whether the decoder is reset before each open. */
    protected abstract boolean isResetOnOpen();

    private final DecoderListener decoderListener = new DecoderListener();

    private class DecoderListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
            IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnSeekCompleteListener,
            IMediaPlayer.OnBufferingUpdateListener {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            status = Status.Prepared;
            notifyPrepared();
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            notifyCompletion();
            BaseProxyPlayer.super.start();
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            errorDetail = "decoder error " + what + "/" + extra;
            return handleError(what, "");
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return handleInfo(what, extra);
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            notifySeekComplete();
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            notifyBufferingUpdate(percent);
        }
    }

    private void createDecoder() {
        decoder = new IjkMediaPlayer();
        decoder.setOnPreparedListener(decoderListener);
        decoder.setOnCompletionListener(decoderListener);
        decoder.setOnErrorListener(decoderListener);
        decoder.setOnInfoListener(decoderListener);
        decoder.setOnSeekCompleteListener(decoderListener);
        decoder.setOnBufferingUpdateListener(decoderListener);
        if (surfaceView == null && mediaPlayer != null) {
            surfaceView = new SurfaceView(context);
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (decoder != null) {
                        decoder.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (decoder != null) {
                        decoder.setDisplay(null);
                    }
                }
            });
            mediaPlayer.addView(surfaceView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else if (surfaceView != null && surfaceView.getHolder().getSurface() != null
                && surfaceView.getHolder().getSurface().isValid()) {
            decoder.setDisplay(surfaceView.getHolder());
        }
    }

    @Override
    public void open(String path, Map<String, String> headers) {
        super.open(path, headers);
        AdParser parser = new AdParser(path);
        parser.parse();
        Ad ad = parser.getAd();
        String playUrl = ad == null ? null : ad.getPlayUrl();
        if (TextUtils.isEmpty(playUrl)) {
            handleError(-1, "no play url");
            return;
        }
        if (decoder != null && isResetOnOpen()) {
            decoder.reset();
        } else {
            if (decoder != null) {
                decoder.release();
            }
            createDecoder();
        }
        movieStarted = false;
        String url = getPlayUrl(playUrl);
        AppLog.debug("BaseProxyPlayer->open, url = " + url);
        try {
            if (headers == null) {
                decoder.setDataSource(url);
            } else {
                decoder.setDataSource(context, android.net.Uri.parse(url), headers);
            }
            decoder.prepareAsync();
        } catch (Exception e) {
            errorDetail = e.toString();
            handleError(-1, "bad play url");
        }
        status = Status.Preparing;
    }

    @Override
    public void startAd(Ad info, Map<String, String> params) {
        open(info.getAdxml(), params);
    }

    /** Starts (or continues) playback. */
    @Override
    public void pause() {
        if (decoder == null || (status != Status.Prepared && status != Status.Pause)) {
            return;
        }
        boolean resuming = status == Status.Pause;
        decoder.start();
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
        if (decoder == null || status != Status.Playing) {
            return;
        }
        decoder.pause();
        status = Status.Pause;
        if (reporter != null) {
            reporter.onPauseAt(getBufferPercent());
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
        if (msec > 0 && decoder != null) {
            decoder.seekTo(msec);
        }
        pause();
    }

    /** Seeks to msec. */
    @Override
    public void setSpeed(int msec) {
        super.setSpeed(msec);
        if (decoder != null) {
            decoder.seekTo(msec);
        }
    }

    /** Stops playback (reported as play stop). */
    @Override
    public void start() {
        super.start();
        if (decoder != null) {
            decoder.stop();
        }
    }

    /** Leaves the player: reports the stop and frees the decoder. */
    @Override
    public void stop() {
        super.stop();
        release();
    }

    @Override
    public void reset() {
        if (decoder != null) {
            decoder.reset();
        }
        super.reset();
    }

    @Override
    public void release() {
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
        if (surfaceView != null && mediaPlayer != null) {
            mediaPlayer.removeView(surfaceView);
        }
        surfaceView = null;
        status = Status.IDLE;
    }

    /** The position (ms). */
    @Override
    public int getBufferPercent() {
        return decoder == null ? 0 : (int) decoder.getCurrentPosition();
    }

    /** The duration (ms). */
    @Override
    public int getVideoWidth() {
        return decoder == null ? 0 : (int) decoder.getDuration();
    }

    /** The video width. */
    @Override
    public int getDuration() {
        return decoder == null ? 0 : decoder.getVideoWidth();
    }

    /** The video height. */
    @Override
    public int getCurrentPosition() {
        return decoder == null ? 0 : decoder.getVideoHeight();
    }

    /** Whether the picture fills the player. */
    @Override
    public boolean isPlaying() {
        return surfaceView != null && surfaceView.getLayoutParams() != null
                && surfaceView.getLayoutParams().width == RelativeLayout.LayoutParams.MATCH_PARENT
                && surfaceView.getLayoutParams().height == RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    /** The player changed between small and full screen: the picture follows its size. */
    @Override
    public void setLooping(boolean fullScreen) {
        if (surfaceView != null) {
            surfaceView.requestLayout();
        }
    }

    /** Loops the media. */
    @Override
    public void setMute(boolean looping) {
        if (decoder != null) {
            decoder.setLooping(looping);
        }
    }

    /** Fixes the surface size. */
    @Override
    public void seekTo(int width, int height) {
        if (surfaceView != null) {
            surfaceView.getHolder().setFixedSize(width, height);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        if (decoder != null) {
            decoder.setVolume(left, right);
        }
    }

    /** Back key: not handled by the player. */
    @Override
    public boolean hasNext() {
        return false;
    }

    /** Other keys: not handled by the player. */
    @Override
    public boolean isSupported(int keyCode) {
        return false;
    }

    /** Small screen: the layout is the application's. */
    @Override
    public void nextEpisode() {
    }

    /** Full screen: the layout is the application's. */
    @Override
    public void previousEpisode() {
    }

    /** No ads are played in this player. */
    @Override
    public void skipAd() {
    }
}
