/*
 * Abstract IPlayer base that tracks a playback status and forwards player events to two optional
 * sinks: a reporter for session metrics and a listener for UI callbacks. init supplies the media
 * player, context, listener and reporter before anything else runs. open moves the status to
 * Preparing, notifyPrepared reports the duration once per open, and start, stop, reset and
 * handleError move the status to IDLE or Error. Subclasses call the protected notify and handle
 * methods from their own player callbacks, and each of these checks the listener and reporter for
 * null before use.
 */
package com.mirono.player.lib.core.base;

import android.content.Context;
import android.media.MediaPlayer;

import com.cylalor.tv.common.error.BaseErrorManager;
import com.cylalor.tv.common.util.AppLog;
import com.belsalio.sdk.core.base.AdEvent;
import com.mirono.player.lib.core.MironoMediaPlayerListener;
import com.mirono.player.lib.core.interfaces.IPlayer;
import com.mirono.player.lib.core.interfaces.ReportListener;

import java.util.Map;

public abstract class BasePlayer2 implements IPlayer {
    /**
     * Status moves through four values: it starts IDLE, open sets Preparing, handleError sets
     * Error, and init, start, stop and reset set IDLE again.
     */
    protected Status status = Status.IDLE;
    protected Context context = null;
    protected BaseMediaPlayer mediaPlayer = null;
    protected MironoMediaPlayerListener listener = null;
    protected ReportListener reporter = null;
    /**
     * previewTime and the five string fields below keep their defaults (0 and "0") until
     * setSubtitle or setSource runs; notifyPrepared passes them unchanged to listener.onPrepared.
     */
    protected int previewTime = 0;
    protected String jumpInfoI = "0";
    protected String jumpInfoJ = "0";
    protected String startTime = "0";
    protected String endTime = "0";
    protected String jumpInfoM = "0";
    // 防止回调prepard时多次上报时长
    protected boolean durationReported = false;
    //上报停止时长
    private int duration = 0;
    /**
     * Nothing in this class assigns errorDetail, so handleError passes null to the listener unless
     * a subclass sets it first.
     */
    protected String errorDetail = null;

    @Override
    public void init(BaseMediaPlayer mediaPlayer, Context context, MironoMediaPlayerListener listener, ReportListener reporter) {
        this.context = context;
        this.status = Status.IDLE;
        this.mediaPlayer = mediaPlayer;
        this.listener = listener;
        this.reporter = reporter;
    }

    @Override
    public void setSource(String jumpplaytime, String cutplaytime, String jumpplayInfoI, String jumpplayInfoJ, String jumpplayInfoM) {

        AppLog.debug("BasePlayer->setJumpplayInfo, startTime = " + jumpplaytime + ", endTime = " + cutplaytime);

        this.startTime = jumpplaytime;
        this.endTime = cutplaytime;
        this.jumpInfoI = jumpplayInfoI;
        this.jumpInfoJ = jumpplayInfoJ;
        this.jumpInfoM = jumpplayInfoM;

    }

    @Override
    public void open(String path, Map<String, String> headers) {
        // durationReported is cleared only when a reporter exists, so the next notifyPrepared
        // reports the duration again for the new source.
        this.status = Status.Preparing;
        if (reporter != null) {
            reporter.onPrepare(path);
            durationReported = false;
        }
    }

    @Override
    public void setSubtitle(int offset) {
        AppLog.debug("BasePlayer->setPreviewTime, previewTime = " + offset);
        previewTime = offset;
    }

    @Override
    public void setBufferSize(int bufferSize) {
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {
        this.status = Status.IDLE;
        if (reporter != null)
            reporter.onStop();
    }

    @Override
    public void setLooping(boolean looping) {
    }

    @Override
    public void seekTo(int position,int isAD) {
    }

    @Override
    public void setSpeed(int speed) {
        if (reporter != null && mediaPlayer != null) {
            // A speed change is reported through the reporter's seek callback, paired with the
            // current position.
            reporter.onSeek(mediaPlayer.getCurrentPosition(), speed);
        }
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void start() {
        if (reporter != null && mediaPlayer != null) {
            // If a duration was read at prepare time and the position now reads 0, the duration is
            // reported instead. For example, with a duration of 5400 and a position of 0 it
            // reports 5400; with a position of 1200 it reports 1200.
            if (duration != 0 && mediaPlayer.getCurrentPosition() == 0){
                reporter.onPlayStop(duration);
            }
            else {
                reporter.onPlayStop(mediaPlayer.getCurrentPosition());
            }
        }

        this.status = Status.IDLE;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public void resume() {

    }

    @Override
    public void reset() {
        this.status = Status.IDLE;
    }

    protected void notifySeek(int percent) {
        if (listener != null) {
            listener.onSeek(percent);
        }
    }

    protected void notifySeekComplete() {
        if (listener != null) {
            listener.onSeekComplete();
        }


    }

    protected void notifyPrepared() {
        // Only the first prepared callback after open reads the duration and sends it to
        // onBufferEnd. Later prepared callbacks skip this step, but the listener is still notified
        // every time.
        if (reporter != null && !durationReported) {
            duration = mediaPlayer.getDuration();
            reporter.onBufferEnd(duration);
            durationReported = true;
        }

        if (listener != null) {
            listener.onPrepared(previewTime, jumpInfoI, jumpInfoJ, startTime, endTime, jumpInfoM);
        }
    }

    protected void notifyCanSeek(boolean canSeek) {
        if (listener != null) {
            listener.canSeek(canSeek);
        }
    }

    protected void notifyCanExit(boolean canExit) {
        if (listener != null) {
            listener.canExit(canExit);
        }
    }

    protected void notifyExit() {
        if (listener != null) {
            listener.onExit();
        }
    }

    protected void notifyCompletion() {
        if (reporter != null) {

        }

        if (listener != null) {
            listener.onCompletion();
        }
    }

    protected boolean handleError(int errCode, String errorString) {
        if (reporter != null) {
            // The position is taken before the status changes, and the reporter's session id is
            // handed to BaseErrorManager for error handling elsewhere.
            reporter.onError(mediaPlayer.getCurrentPosition());
            BaseErrorManager.setPlaySessionId(reporter.getSessionId());
        }

        // The status is set to Error before the listener runs, so a getStatus call made inside
        // onError already sees Error. The method returns true whether or not any sink exists.
        status = Status.Error;
        if (listener != null) {
            listener.onError(errCode, 0, "0194100003", errorString, errorDetail);
        }
        return true;
    }

    protected boolean handleInfo(int what, int extra) {
        if (reporter != null) {
            // Only buffering start and end codes become stall events, each with the current
            // position; all other info codes go only to the listener.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                reporter.onStallStart(mediaPlayer.getCurrentPosition());
            }
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                reporter.onStallEnd(mediaPlayer.getCurrentPosition());
            }
        }

        if (listener != null) {
            // The listener decides the return value; with no listener, true is returned.
            return listener.onInfo(what, extra);
        }
        return true;
    }

    protected void notifyBufferingUpdate(int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    protected void notifyMovieStart() {
        if (listener != null) {
            listener.onMovieStart();
        }
    }

    protected void notifyAdEvent(AdEvent event) {
        if (listener != null) {
            listener.onAdEvent(event);
        }
    }
}
