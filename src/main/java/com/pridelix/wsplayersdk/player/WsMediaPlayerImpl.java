/*
 * Plays one video through a replaceable IMediaPlayer and drives the whole path from ids to pixels.
 * setContainer builds the surface and setData stores the ids and picks a source type. prepareAsync
 * fetches the video info, builds the playable bit stream and resolution lists, and picks a
 * starting resolution. requestPlayUrl then fetches a play URL, and loadUri signs it and opens a
 * new player once a surface exists. Player callbacks move currentState, count buffering stalls
 * that can trigger a downgrade, and retry or switch resolution on errors. A per-URL dsp record
 * receives every lifecycle event. Most methods share currentResolution, currentSourceType and the
 * played flags on the resolution lists, so the order of updates to them matters.
 */
package com.pridelix.wsplayersdk.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.pridelix.appspeed.core.AppSpeed;
import com.pridelix.wsplayersdk.account.AccountController;
import com.pridelix.wsplayersdk.log.CrashLogCollector;
import com.pridelix.wsplayersdk.log.Logger;
import com.pridelix.wsplayersdk.cms.CmsController;
import com.pridelix.wsplayersdk.cms.PlayUrlReqEntity;
import com.pridelix.wsplayersdk.cms.PlayUrlResEntity;
import com.pridelix.wsplayersdk.cms.VideoInfoReqEntity;
import com.pridelix.wsplayersdk.cms.VideoInfoResEntity;
import com.pridelix.wsplayersdk.dsp.DspEntity;
import com.pridelix.wsplayersdk.dsp.DspRecordService;
import com.pridelix.wsplayersdk.dsp.DspReportManager;
import com.pridelix.wsplayersdk.dsp.vodstate.VodDspRecord;
import com.pridelix.wsplayersdk.player.stats.StatsOverlayView;
import com.pridelix.wsplayersdk.util.CryptoUtils;
import com.pridelix.wsplayersdk.util.PreferenceUtils;
import com.pridelix.wsplayersdk.util.ServerTimeUtils;
import com.pridelix.wsplayersdk.util.StackTraceUtils;
import com.pridelix.wsplayersdk.vms.ConfigInfoResEntity;
import com.pridelix.wsplayersdk.vms.VmsClient;
import com.pridelix.wsplayersdk.volley.Callback2;
import com.pridelix.wsplayersdk.volley.RequestHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.PlayerFactory;
import tv.danmaku.ijk.media.player.PlayerInfoProxy;

/**
 * Package-private implementation of IWsMediaPlayer. Callers are expected to call setContainer,
 * then setData, then prepareAsync. A player is only opened after both a signed URI and a surface
 * holder exist, whichever arrives last.
 */
class WsMediaPlayerImpl implements IWsMediaPlayer {

    private static final String TAG = "WsMediaPlayer";
    /**
     * First delay of the trial-watch check in milliseconds. The handler re-arms later checks with
     * a literal 5000L, so the interval stays the same.
     */
    private static final int TRY_LOOK_TIMEOUT = 5000;
    /**
     * Shares the value 1 with SEEK_TO, but the two go to different handlers, so the messages never
     * collide.
     */
    private static final int TRY_LOOK_MESSAGE_TYPE = 1;
    private static final int SEEK_TO = 1;
    /**
     * The three capability flags are static and are overwritten by initPlayerCapabilities on every
     * construction. They are shared by all instances and read by the filter in
     * updatePlayableBitStreams.
     */
    private static boolean supportsHevc = false;
    private static boolean supports4KAvc = false;
    private static boolean supports4KHevc = false;
    /**
     * The state constants are instance finals fixed in the constructor at -1 (error) through 6
     * (stopped). currentState always holds one of them.
     */
    private final int stateError;
    private final int stateIdle;
    private final int statePreparing;
    private final int statePrepared;
    private final int statePlaying;
    private final int statePaused;
    private final int stateCompleted;
    private final int stateStopped;
    /**
     * Compared only against the constants above. isPlayerReady treats error, idle and preparing as
     * not ready.
     */
    private int currentState;
    /**
     * Replaced on every openMediaPlayer and set to null by release, so every use checks it or goes
     * through isPlayerReady.
     */
    private IMediaPlayer mediaPlayer = null;
    private ViewGroup container;
    private RelativeLayout surfaceContainer;
    private WsSurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private TableLayout statsLayout;
    private StatsOverlayView statsOverlay;
    private long videoId;
    private long dramaId;
    /**
     * Stays -1 until onPrepared computes width divided by height. setVideoRatio modes 1, 5 and 6
     * divide by or multiply with it.
     */
    private float videoAspectRatio;
    private String videoName;
    /**
     * Holds the signed URI built by loadUri, which is what the player opens and what reportError
     * logs.
     */
    private Uri uri;
    /**
     * The unsigned URL last passed to loadUri. Error retries call loadUri with it again, so a
     * fresh signature and expiry are computed.
     */
    private String sourceUrl;
    private IWsMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private IWsMediaPlayer.OnStateChangedListener stateChangedListener;
    private IWsMediaPlayer.OnBufferChangedListener bufferChangedListener;
    private IWsMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    private IWsMediaPlayer.OnHeaderTailerInfoListener headerTailerInfoListener;
    private IWsMediaPlayer.OnBitStreamChangeListener bitStreamChangeListener;
    private IWsMediaPlayer.OnBitStreamInfoListener bitStreamInfoListener;
    /**
     * The resolution whose play URL was most recently granted. The switch and downgrade logic
     * locate it by indexOf in the active list.
     */
    private VideoInfoResEntity.Resolution currentResolution;
    /**
     * -1 means no seek is queued. While a seek is queued, getCurrentPosition reports this value
     * instead of asking the player.
     */
    private long pendingSeekPosition;
    /**
     * Requested source type chosen by setData and settled by updatePlayableBitStreams.
     * currentSourceType can diverge from it during a network downgrade.
     */
    private String sourceType;
    /**
     * Chooses which resolution list, communityResolutions or cdnResolutions, the lookup helpers
     * search.
     */
    private String currentSourceType;
    /**
     * Records the resolution that first failed with error -1010 and is cleared by
     * resetPlaybackState.
     */
    private VideoInfoResEntity.Resolution failedResolution;
    /**
     * Position to seek to once the next player is prepared. -1 or 0 means start from the
     * beginning.
     */
    private long resumePosition;
    /**
     * True from seekTo (or a resume seek in onPrepared) until the player reports the seek as
     * complete. Buffering during this time is not counted toward a downgrade.
     */
    private boolean isSeeking;
    /**
     * True while a trial play URL is loaded. In this mode, reaching the end, seeking to 360000 or
     * more, or the timer passing 360000 ends playback with error -11002.
     */
    private boolean isRecycleRetry;
    /**
     * When true, loadUri captures the current position into resumePosition before the player is
     * replaced, so a bit stream switch continues from the same place.
     */
    private boolean keepPositionOnSwitch;
    /**
     * Allows one reload of the same URL after error -1070. resetPlaybackState re-arms it.
     */
    private boolean canRetryUrl;
    /**
     * Set to true in the constructor and not changed in this class, so openMediaPlayer takes the
     * factory type 1 branch.
     */
    private boolean useIjkPlayer;
    /**
     * Tracks whether the player is between a buffering start and end event. This decides whether
     * buffer percentages are reported as buffer or cache updates.
     */
    private boolean isBuffering;
    /**
     * Limits read from the stream rule. If either stays 0, the stall-count downgrade is off, and
     * bufferTimeSeconds 0 also turns off the long-stall downgrade.
     */
    private int bufferNums;
    private int bufferTimeSeconds;
    private int currentBufferNum;
    /**
     * Start of the current stall-counting window in milliseconds. 0 together with currentBufferNum
     * 0 means no window is open.
     */
    private long bufferWatchStartTime;
    /**
     * Start time of the latest buffering stall. seekTo moves it forward so that time spent seeking
     * is not counted.
     */
    private long bufferStartTime;
    /**
     * When true, onPrepared saves the current resolution name as the person's default. Any
     * automatic switch clears it.
     */
    private boolean isDefaultBitStream;
    private Context context;
    /**
     * Quality record for the current URL, recreated by each loadUri. isDspClosed may drop it to
     * null for one player type.
     */
    private VodDspRecord dspRecord;
    private DspReportManager dspManager;
    /**
     * Resolutions split by rate type. Their played flags mark ones that already failed, and the
     * switch helpers skip those.
     */
    private ArrayList<VideoInfoResEntity.Resolution> communityResolutions;
    private ArrayList<VideoInfoResEntity.Resolution> cdnResolutions;
    /**
     * Free and VIP bit streams of the chosen source. The size of the VIP list is also used as a
     * start index into the resolution lists.
     */
    private ArrayList<BitStream> playableBitStreams;
    private ArrayList<BitStream> playableVipBitStreams;
    /**
     * Lets switchToAlternativeResolution try a same-resolution, different-encoder stream once. A
     * successful network downgrade or a reset re-enables it.
     */
    private boolean isDegradeAvailable;
    /**
     * Remaining reloads allowed after error -110 with extra -858797304. Each reload keeps the
     * current position.
     */
    private int retryCount;
    /**
     * Drives the trial-watch check. It is started by startTryLookTiming and stopped by release
     * through cancelTryLookTiming.
     */
    private Handler lookTimeoutHandler;
    /**
     * Listener objects created in the constructor and attached to each new player by
     * openMediaPlayer.
     */
    IMediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnSeekCompleteListener playerSeekCompleteListener;
    IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    /**
     * Last size reported by surfaceChanged. setupSurface zeroes it so that the first change never
     * counts as unchanged.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Container size written by the layout helpers. layoutSurfaceFullWidth stores the width minus
     * one.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Set by loadUri just before it hides and shows the surface. It makes surfaceCreated skip the
     * dsp manager binding and makes surfaceDestroyed skip release.
     */
    private boolean isSurfaceRecreating;
    /**
     * True until the first loadUri after setupSurface opens the player directly. Later loads
     * recreate the surface instead.
     */
    private boolean isNeedPrepare;
    /**
     * Applies the queued seek on the handler thread. seekTo removes any earlier queued message
     * first, so only the latest target of a fast run of seeks is applied.
     */
    private Handler seekHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEEK_TO:
                    if (mediaPlayer != null) {
                        Logger.info(TAG, "VodVideoView mSeekToDelayHandler mCurrentPosition = " + pendingSeekPosition);
                        // pendingSeekPosition holds the value clamped by seekTo.
                        mediaPlayer.seekTo(pendingSeekPosition);
                    }
                    // If a stall is still in progress when the seek is applied, the record is told
                    // again that buffering has started.
                    if (isBuffering && dspRecord != null) {
                        dspRecord.onBufferStart();
                    }

                    // Clears the queue marker so that getCurrentPosition goes back to reading the
                    // player.
                    pendingSeekPosition = -1;
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Sets the initial state, builds the two handlers and every player listener, and ends by
     * probing decoder capabilities. The listeners are created once and reused by each player that
     * openMediaPlayer creates.
     */
    public WsMediaPlayerImpl(Context context) {
        stateError = -1;
        stateIdle = 0;
        statePreparing = 1;
        statePrepared = 2;
        statePlaying = 3;
        statePaused = 4;
        stateCompleted = 5;
        stateStopped = 6;
        currentState = stateIdle;
        pendingSeekPosition = -1;
        videoAspectRatio = -1;
        surfaceHolder = null;
        failedResolution = null;
        resumePosition = -1;
        isSeeking = false;
        isRecycleRetry = false;
        keepPositionOnSwitch = false;
        canRetryUrl = true;
        useIjkPlayer = true;
        isBuffering = false;
        isDefaultBitStream = true;
        communityResolutions = new ArrayList<VideoInfoResEntity.Resolution>();
        cdnResolutions = new ArrayList<VideoInfoResEntity.Resolution>();
        playableBitStreams = new ArrayList<BitStream>();
        playableVipBitStreams = new ArrayList<BitStream>();
        isDegradeAvailable = true;
        this.retryCount = 3;
        // Trial-watch loop. Every 5000 ms it reads the position. Past 360000 it reports error
        // -11002, which stops and releases the player, and release cancels further checks.
        // Otherwise it re-arms itself.
        this.lookTimeoutHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case TRY_LOOK_MESSAGE_TYPE:
                        Logger.debug(TAG, "TRY_LOOK_MESSAGE_TYPE");
                        // If a seek is queued this returns the seek target; if the player is not
                        // ready it returns -1. A player that is not ready therefore never ends the
                        // trial.
                        long currentPos = getCurrentPosition();
                        if (currentPos > 360000) {
                            isRecycleRetry = false;
                            notifyError(ErrorType.AUTHEN_ERROR, -11002, 0);
                        } else {
                            Message message = Message.obtain();
                            message.what = TRY_LOOK_MESSAGE_TYPE;
                            lookTimeoutHandler.sendMessageDelayed(message, 5000L);
                        }
                        break;
                }
                super.handleMessage(msg);

            }
        };
        // Fixes the surface buffer to the decoded frame size and then forwards the raw callback
        // values to the caller's listener.
        this.videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {

                int VideoWidth = mp.getVideoWidth();
                int VideoHeight = mp.getVideoHeight();
                Logger.debug(TAG, VideoWidth + ":onVideoSizeChanged: " + VideoHeight);
                // A 0 width or height, seen before the first frame, would give a zero-sized
                // buffer, so the resize is skipped.
                if (VideoWidth != 0 && VideoHeight != 0) {
                    surfaceView.getHolder().setFixedSize(VideoWidth, VideoHeight);
                    surfaceView.requestLayout();
                }
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener.onVideoSizeChanged(WsMediaPlayerImpl.this, width, height, sar_num, sar_den);
                }
            }
        };
        // Runs when the current player finishes preparing. It attaches the surface, records the
        // aspect ratio, applies any resume seek, and may save the default bit stream.
        this.preparedListener = new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                Logger.debug(TAG, "onPrepared");
                currentState = statePrepared;
                // surfaceHolder was stored by surfaceCreated. openMediaPlayer only runs when it is
                // non-null.
                mediaPlayer.setDisplay(surfaceHolder);
                if (stateChangedListener != null) {
                    stateChangedListener.onPrepared(WsMediaPlayerImpl.this);
                }
                // For example, a 1920 by 1080 video gives 1.777..., which the setVideoRatio
                // layouts use.
                videoAspectRatio = (mediaPlayer.getVideoWidth() * 1.0f / mediaPlayer.getVideoHeight());
                // A positive resumePosition comes from a switch or a retry. The seek sets
                // isSeeking so the resulting buffering is not counted as network slowness, and the
                // -1 reset prevents a repeat on the next prepare.
                if (resumePosition > 0) {
                    keepPositionOnSwitch = false;
                    isSeeking = true;
                    mediaPlayer.seekTo(resumePosition);
                    resumePosition = -1;
                }
                // Only a resolution reached without an automatic switch is stored as the person's
                // default. A downgrade clears isDefaultBitStream first.
                if (isDefaultBitStream) {
                    PlayerConfig.setPersonDefaultBitStream(context, BitStreamUtils.getResolutionName(currentResolution));
                }
                // Starts stall counting fresh for the new stream.
                resetBufferCounters();
                // The overlay follows the new player only when it is visible and the player
                // reports type 0, the same condition used by showStatsOverlay.
                if (statsOverlay != null && PlayerInfoProxy.getCurrentPlayerType(mediaPlayer) == 0) {
                    if (statsLayout.getVisibility() == View.VISIBLE) {
                        statsOverlay.setMediaPlayer(mediaPlayer);
                    }
                }

                // refreshes the DSP record's media type for the new player
                isDspClosed();

            }
        };
        // During a trial, reaching the end is reported as error -11002, which stops and releases
        // the player, instead of a normal completion.
        completionListener = new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                Logger.info(TAG, "onCompletion");
                if (dspRecord != null) {
                    dspRecord.onCompletion();
                }
                if (statsOverlay != null) {
                    statsOverlay.setMediaPlayer(null);
                }
                if (isRecycleRetry) {
                    isRecycleRetry = false;
                    notifyError(ErrorType.AUTHEN_ERROR, -11002, 0);
                } else {
                    // The listener is told before currentState becomes completed.
                    if (stateChangedListener != null) {
                        stateChangedListener.onCompleted(WsMediaPlayerImpl.this);
                    }
                    currentState = stateCompleted;
                }
            }
        };
        // Handles buffering and first-frame events. Every event is acknowledged by returning true.
        infoListener = new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                Logger.info(TAG, "onInfo what = " + what);
                Logger.info(TAG, "mIsSeeking" + isSeeking);
                Logger.info(TAG, "mBufferStartTime" + bufferStartTime);
                Logger.info(TAG, "mCurrentBufferNum" + currentBufferNum);
                Logger.info(TAG, "mBufferWatchTime" + bufferTimeSeconds);
                switch (what) {

                    // Each stall is reported to the listener and the record, and is counted toward
                    // a bit stream downgrade unless a seek caused it.
                    case android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        isBuffering = true;
                        if (bufferChangedListener != null) {
                            bufferChangedListener.onBufferStart(WsMediaPlayerImpl.this);
                        }
                        if (dspRecord != null) {
                            dspRecord.onBufferStart();
                        }
                        // Also used by the buffering-end case to measure how long this single
                        // stall lasted.
                        bufferStartTime = System.currentTimeMillis();
                        // Counts stalls inside a time window. For example, with bufferNums 3 and
                        // bufferTimeSeconds 60, the first stall opens the window with count 1, a
                        // second stall within 60 s makes 2, and a third makes 3, which is at least
                        // 3, so playback downgrades and counting starts over.
                        if (!isSeeking && bufferNums > 0 && bufferTimeSeconds > 0) {
                            // A stall after the window has expired opens a new window instead of
                            // adding to the old one.
                            if (currentBufferNum <= 0 || System.currentTimeMillis() - bufferWatchStartTime > bufferTimeSeconds * 1000) {
                                bufferWatchStartTime = System.currentTimeMillis();
                                currentBufferNum = 1;
                                Logger.info(TAG, "mCurrentBufferNum2:" + currentBufferNum);
                                Logger.info(TAG, "mBufferWacthcStartTime:" + bufferWatchStartTime);
                            } else {
                                // In the example this is the second or third stall inside the
                                // window.
                                currentBufferNum++;
                                if (currentBufferNum >= bufferNums) {
                                    degradeBitStreamForNetSlow();
                                    resetBufferCounters();
                                }
                            }

                        }
                        break;
                    // A single long stall also downgrades. With bufferTimeSeconds 10, a stall that
                    // started 12000 ms ago triggers degradeBitStreamForNetSlow, while one of 8000
                    // ms does not.
                    case android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        isBuffering = false;
                        // bufferStartTime is 0 after a long-stall downgrade, so one stall cannot
                        // trigger two downgrades.
                        if (!isSeeking && bufferTimeSeconds > 0 && bufferStartTime > 0) {
                            if (System.currentTimeMillis() - bufferStartTime >= bufferTimeSeconds * 1000) {
                                degradeBitStreamForNetSlow();

                                bufferStartTime = 0;
                                resetBufferCounters();
                            }
                        }
                        // The record and the listener learn that buffering ended even when a seek
                        // caused it.
                        if (dspRecord != null) {
                            dspRecord.onBufferEnd();
                        }
                        if (bufferChangedListener != null) {
                            bufferChangedListener.onBufferEnd(WsMediaPlayerImpl.this);
                        }

                        break;
                    // The caller's onStarted for first playback comes from this event. start()
                    // only reports it when resuming from pause.
                    case android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        if (stateChangedListener != null) {
                            stateChangedListener.onStarted(WsMediaPlayerImpl.this);
                        }
                        if (dspRecord != null) {
                            dspRecord.onRenderingStart();
                        }
                        break;
                }
                // Every info event is reported as handled.
                return true;
            }
        };
        // Error handling by code. -1070 reloads the URL once. -1010 marks the resolution played
        // and tries another one. -110 either ignores the error, reloads the URL, or reports the
        // error, depending on extra. Any other code, or any path where the retry options are used
        // up, reports error -21001 and stops.
        errorListener = new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Logger.info(TAG, "Error: " + what + "," + extra);
                // Reported before handling, including for errors that are then retried.
                reportError(what, extra);
                // These nested ifs pick the -1070, -1010 and -110 cases in turn. Any other code
                // falls through to mark the state as error.
                if (what != -1070) {
                    if (what != -1010) {
                        if (what == -110) {
                            switch (extra) {
                                // This exact pair is returned as handled with no notification.
                                // reportError also keeps it out of the dsp record.
                                case -20001:
                                    return true;
                                // Reloads the same URL at most retryCount times (3 after a reset),
                                // resuming at the current position. After that the error is
                                // reported and playback stops.
                                case -858797304:
                                    Log.d(TAG, "mTryCount: " + retryCount);
                                    if (retryCount > 0) {
                                        --retryCount;
                                        // loadUri replaces the player and onPrepared seeks here,
                                        // so the retry continues where it failed.
                                        resumePosition = getCurrentPosition();
                                        loadUri(sourceUrl);
                                        return true;
                                    }

                                    // Reached only after all the reloads counted by retryCount
                                    // have been used.
                                    notifyError(ErrorType.PLAYER_ERROR, -858797304, 0);
                                    return true;
                                // Any other extra under -110 stops playback with code -110.
                                default:
                                    notifyError(ErrorType.PLAYER_ERROR, -110, 0);
                                    return true;
                            }
                        }
                        // Reached only for codes other than -1070, -1010 and -110, before falling
                        // through to error -21001.
                        currentState = stateError;
                    } else {
                        // Keeps the first resolution that failed and ignores later failures until
                        // the next reset.
                        if (failedResolution == null) {
                            failedResolution = currentResolution;
                        }
                        // Marks it played so that none of the search helpers picks it again.
                        currentResolution.setPlayed(true);
                        // When another resolution is requested, the error is absorbed here.
                        // Otherwise it falls through to the final error.
                        if (switchToAlternativeResolution(currentResolution)) {
                            return true;
                        }

                    }
                } else {
                    // A second -1070 after the one reload falls through to error -21001.
                    if (canRetryUrl) {
                        loadUri(sourceUrl);
                        canRetryUrl = false;
                        return true;
                    }

                }
                // The three-argument form stops and releases the player.
                notifyError(ErrorType.PLAYER_ERROR, -21001, 0);
                return true;
            }
        };
        // Ends the seeking window that keeps seek-caused buffering out of the downgrade counts.
        playerSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                Logger.info(TAG, "onSeekComplete ");
                // Also clears the flag set by the resume seek in onPrepared.
                isSeeking = false;
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(WsMediaPlayerImpl.this);
                }
            }
        };
        // Splits the same percentage into buffer progress during a stall and cache progress
        // otherwise, based on isBuffering.
        bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if (isBuffering) {
                    if (bufferChangedListener != null) {
                        bufferChangedListener.onBufferUpdate(WsMediaPlayerImpl.this, percent);
                    }
                } else if (bufferChangedListener != null) {
                    bufferChangedListener.onCacheUpdate(WsMediaPlayerImpl.this, percent);
                }

            }
        };
        // Set after the listeners are built. initPlayerCapabilities below needs context to be set
        // first.
        isSurfaceRecreating = false;
        isNeedPrepare = true;
        this.context = context;
        // Creates a probe player if none exists, to fill the static capability flags and read the
        // buffering thresholds.
        initPlayerCapabilities();

    }

    /**
     * Walks down the chain from BitStreamUtils.getNextBitStream, skipping bit streams with no
     * resolution in the active list and ones already played. It returns null when the chain ends.
     * The result depends on currentSourceType through bitStreamToResolution.
     */
    private VideoInfoResEntity.Resolution getNextResolution(BitStream currentBitStream) {
        BitStream nextBitStream = BitStreamUtils.getNextBitStream(currentBitStream);
        Logger.debug(TAG, BitStreamUtils.getBitStreamName(currentBitStream) + ":getNextBitStreamForNetSlow: " + BitStreamUtils.getBitStreamName(nextBitStream));
        VideoInfoResEntity.Resolution nextResolution = null;
        // The recursion stops when getNextBitStream returns null.
        if (nextBitStream != null) {
            nextResolution = this.bitStreamToResolution(nextBitStream);
            if (nextResolution == null || nextResolution.isPlayed()) {
                nextResolution = getNextResolution(nextBitStream);
            }
        }
        return nextResolution;
    }

    /**
     * Returns the first resolution that has not been played, starting at index start and stepping
     * down when descent is true, otherwise up. For example, with start 1 and entries 1 and 2
     * played, an upward search returns entry 3. It returns null once the index leaves the list,
     * including when start is -1.
     */
    private VideoInfoResEntity.Resolution findPlayableResolution(ArrayList<VideoInfoResEntity.Resolution> resolutions, int start, boolean descent) {
        VideoInfoResEntity.Resolution found = null;
        ArrayList<VideoInfoResEntity.Resolution> candidates = resolutions;
        // Out-of-range indexes, such as -1 from indexOf or a start past the end, end the search
        // with null.
        if (start >= 0 && start < candidates.size()) {
            found = candidates.get(start);
            // Moves one step in the chosen direction and retries until an entry has not been
            // played or the index runs out.
            if (found.isPlayed()) {
                start = descent ? --start : ++start;
                found = this.findPlayableResolution(resolutions, start, descent);
            }
        }
        return found;
    }

    /**
     * Fits the video into the container at its aspect ratio, then scales it by factor and centers
     * it. For example, a 1920 by 1080 container with a ratio of 1.333 and factor 0.8 is wider than
     * the video, so the surface is 1080*1.333*0.8 = 1152 by 864.
     */
    private void layoutSurfaceByRatio(float factor) {
        int width = container.getWidth();
        viewWidth = width;
        int height = container.getHeight();
        viewHeight = height;

        int surfaceWidth;
        int surfaceHeight;
        // A container that is wider than the video is height-bound; otherwise it is width-bound.
        if (width * 1.0f / height > videoAspectRatio) {
            surfaceWidth = (int) (height * videoAspectRatio * factor);
            surfaceHeight = (int) (height * factor);
        } else {
            surfaceHeight = (int) ((width / videoAspectRatio) * factor);
            surfaceWidth = (int) (width * factor);
        }

        // The cast holds because setupSurface adds the surface view to a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        layoutParams.width = surfaceWidth;
        layoutParams.height = surfaceHeight;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Adds the error to the dsp record and, for the four codes with a description, also sends a
     * log through VmsClient with the video ids and the signed URI. -1010 is logged at FATAL level
     * and the rest at ERROR.
     */
    private void reportError(int ijkErrorCode, int errorCode) {

        String errorDesc = null;
        StringBuilder description = new StringBuilder();
        String level = "ERROR";

        description.append("error1:").append(ijkErrorCode).append("\n")
                .append("error2:").append(errorCode).append("\n");
        // Codes not listed keep errorDesc null. They still reach the dsp record but are not sent
        // to VmsClient.
        switch (ijkErrorCode) {
            case -1004:
                errorDesc = "-1004URL错误";
                break;
            case -12:
                errorDesc = "1内存不足";
                break;
            case -1010:
                errorDesc = "-1010播放错误";
                level = "FATAL";
                break;
            case -1070:
                errorDesc = "-1070获取CMS秘钥出错";
                break;
        }
        //忽略-110,-20001
        if (ijkErrorCode != -110 || errorCode != -20001) {
            // isDspClosed may also drop dspRecord to null, so the record is only written while the
            // switch leaves it open.
            if (dspRecord != null && !isDspClosed()) {
                if (errorDesc != null) {
                    dspRecord.onError(errorDesc + " 错误码：" + "error1：" + ijkErrorCode + "，error2：" + errorCode);
                } else {
                    dspRecord.onError("错误码：" + "error1：" + ijkErrorCode + "，error2：" + errorCode);
                }
            }
        }
        // Only the listed codes are sent remotely.
        if (errorDesc != null) {
            String producer = getReportPrefix();
            long curVideoId = videoId;
            long curDramaId = dramaId;
            // uri holds the signed form built by loadUri.
            String urlString = uri.toString();
            VmsClient.reportLog(context, TAG,
                    "player", level, errorDesc,
                    description.toString(),
                    producer + "VideoId:" + curVideoId + "\nDramaId:" + curDramaId + "\nurl:" + urlString + "\n");
        }
    }

    /**
     * Asks the server for a play URL for one resolution. isExplicitRequest chooses which bit
     * stream callback loadUriAndNotify fires. Errors raised here before the request, or in its
     * callback, can leave the player running or stop it, depending on the branch.
     */
    private void requestPlayUrl(final VideoInfoResEntity.Resolution resolution, final boolean isExplicitRequest) {
        // A charged resolution with no login is refused locally with -11003, and the current
        // player is not stopped.
        if (!AccountController.isLoggedIn(context) && resolution.getCharge() == 1) {
            notifyError(ErrorType.AUTHEN_ERROR, false, -11003, 0);
        } else {
            // The request carries the ids and the resolution's identity, plus the account key, uid
            // and login token.
            PlayUrlReqEntity playUrlReqEntity = new PlayUrlReqEntity();

            playUrlReqEntity.setDramaId(dramaId);
            playUrlReqEntity.setVideoId(videoId);
            playUrlReqEntity.setResolution(resolution.getResolution());
            playUrlReqEntity.setEncoder(resolution.getEncoder());
            playUrlReqEntity.setRateType(resolution.getRateType());

            playUrlReqEntity.setTunnelId(AccountController.getAppKey(context));
            playUrlReqEntity.setWsId(AccountController.getUid(context));
            playUrlReqEntity.setLoginToken(AccountController.getLoginToken(context));
            // Tagged with TAG so that release can cancel it through RequestHelper.
            CmsController.getPlayUrl(context, TAG, playUrlReqEntity, new Callback2<PlayUrlResEntity>() {
                @Override
                public void onSuccess(PlayUrlResEntity playUrlResEntity) {
                    // Any answer first ends trial mode. The trial branch below switches it back
                    // on.
                    isRecycleRetry = false;
                    // Auth status 1 means full access. currentResolution only changes once access
                    // is granted.
                    if (playUrlResEntity.getAuthStatus() == 1) {

                        currentResolution = resolution;

                        // An authorized resolution with no URL is skipped. The search moves up the
                        // list from the next index, and the request is repeated for the resolution
                        // it finds.
                        if (!TextUtils.isEmpty(playUrlResEntity.getUrl())) {
                            loadUriAndNotify(playUrlResEntity.getUrl(), isExplicitRequest);
                        } else {
                            ArrayList<VideoInfoResEntity.Resolution> resolutions;
                            int start;
                            // The list chosen here must match the list currentResolution came
                            // from, or indexOf returns -1 and the search starts at 0.
                            if (currentSourceType == "COMMUNITY_CLOUD") {
                                resolutions = communityResolutions;
                            } else {
                                resolutions = cdnResolutions;
                            }

                            // For example, if currentResolution sits at index 2, the search starts
                            // at 3.
                            start = resolutions.indexOf(currentResolution) + 1;
                            VideoInfoResEntity.Resolution nextResolution = findPlayableResolution(resolutions, start, false);
                            if (nextResolution == null) {
                                reportEmptyPlayUrl();
                                notifyError(ErrorType.AUTHEN_ERROR, false, -11005, 0);
                            } else {

                                // Marked played before recursing, so a later search cannot return
                                // to this resolution.
                                currentResolution.setPlayed(true);
                                isDefaultBitStream = false;

                                if (bitStreamChangeListener != null) {
                                    bitStreamChangeListener.OnBitStreamChanging(BitStreamUtils.toBitStream(currentResolution), BitStreamUtils.toBitStream(nextResolution));
                                }
                                // The recursion ends when findPlayableResolution returns null,
                                // which reports -11005.
                                requestPlayUrl(nextResolution, isExplicitRequest);
                            }
                        }
                    } else if (playUrlResEntity.getLookType() != null && playUrlResEntity.getLookType().equals("SIX")) {
                        //试看
                        currentResolution = resolution;
                        // The trial URL is loaded with trial mode on. The 5 s watch starts, and
                        // the caller gets -11001 without playback stopping.
                        isRecycleRetry = true;
                        loadUriAndNotify(playUrlResEntity.getUrl(), isExplicitRequest);

                        startTryLookTiming();
                        notifyError(ErrorType.AUTHEN_ERROR, false, -11001, 0);
                    } else {
                        // Any other answer is refused with -11003, and the current player keeps
                        // its state.
                        notifyError(ErrorType.AUTHEN_ERROR, false, -11003, 0);
                    }

                }


                @Override
                public void onError(int error, Exception e) {
                    // Network or server failures stop playback and are also reported with the
                    // stack trace.
                    notifyError(ErrorType.REQUEST_ERROR, error, 0);
                    reportSdkError("获取播放地址失败", error, StackTraceUtils.getStackTraceString(e));
                }
            });
        }
    }


    /**
     * The shorthand always stops and releases after notifying.
     */
    private void notifyError(ErrorType type, int androidType, int extra) {
        notifyError(type, true, androidType, extra);
    }

    /**
     * Converts the codes with BitStreamUtils.toSdkError and tells the state listener first.
     */
    private void notifyError(ErrorType type, boolean stopIfError, int androidType, int extra) {
        ISdkError error = BitStreamUtils.toSdkError(type, androidType, extra);
        if (stateChangedListener != null) {
            stateChangedListener.onError(this, error);
        }
        // stop() and release() both reset currentState to idle when a player exists. The error
        // state therefore only remains when no player was open.
        if (stopIfError) {
            currentState = stateError;
            stop();
            release();
        }
    }

    private void loadUri(String urlStr) {
        try {
            sourceUrl = urlStr;
            Logger.debug(TAG, "setUri: " + urlStr);
            // Server time in seconds plus the configured timeout gives the expiry written into the
            // path and the signature.
            long unix = ServerTimeUtils.getServerTimeSeconds(context);
            long delay = PlayerConfig.getTimeoutUnix(context);
            // Server time as 16 zero-padded hex digits; for example, 1000 becomes
            // 00000000000003e8.
            String appSeconds = String.format("%016x", ServerTimeUtils.getServerTimeSeconds(context));
            String secret = PlayerConfig.getSecret(context);
            String cmsEncryptionKey = PlayerConfig.getEncryptKey(context);
            // uri is overwritten with the signed form once it is built.
            uri = Uri.parse(urlStr);
            String path = uri.getPath();
            String host = uri.getHost();
            // Everything after the last slash, for example c.mp4 from /a/b/c.mp4.
            String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
            String protocol = uri.getScheme();
            if (!TextUtils.isEmpty(path)) {
                // The directory part, for example /a/b. It is both signed and repeated in the new
                // path.
                String accessPath = path.substring(0, path.lastIndexOf("/"));
                int pt = uri.getPort();
                String codeData;
                String queryStr;
                // Must run before the old player is released, because getCurrentPosition reads the
                // old player.
                if (keepPositionOnSwitch) {
                    resumePosition = getCurrentPosition();
                }
                String streamId = "";
                // Trial m3u8 URLs carry an extra "-360" path segment, and "360" is also mixed into
                // the signature, so the two always change together.
                if (isRecycleRetry && urlStr.endsWith("m3u8")) {
                    queryStr = (unix + delay) + "-" + 360;
                    streamId = "360";
                } else {
                    queryStr = "" + (unix + delay);
                }
                // Signs expiry, stream id, directory and key in that order. The new path must
                // carry the same expiry and directory.
                String signature = CryptoUtils.toHexMd5((unix + delay) + streamId + accessPath + cmsEncryptionKey);
                // Keeps an explicit port only when the URI has one. getPort returns -1 when there
                // is none.
                if (pt > 0) {
                    codeData = protocol + "://" + host + ":" + pt + "/" + signature + "/" + queryStr + accessPath + "/" + fileName;
                } else {
                    codeData = protocol + "://" + host + "/" + signature + "/" + queryStr + accessPath + "/" + fileName;
                }
                // If the reflective call fails, the base becomes the text "unknown" before the
                // query is appended.
                codeData = callAppSpeedMethod(codeData) + "?setvalue=" + appSeconds + secret;
                uri = Uri.parse(codeData);

                // Closes the record of the previous URL before a new record replaces it.
                if (dspRecord != null) {
                    dspRecord.onStop();
                }
                String mediaType;
                // A community cloud source is recorded as media type "2" and any other source as
                // "1".
                if (currentSourceType == "COMMUNITY_CLOUD") {
                    mediaType = "2";
                } else {
                    mediaType = "1";
                }

                // The record keeps the unsigned URL and the current resolution name. This is why
                // currentResolution is set before loadUri is called.
                dspRecord = new VodDspRecord(context,
                        dramaId,
                        videoName,
                        urlStr,
                        BitStreamUtils.getResolutionName(currentResolution),
                        mediaType);

                // The first load after setupSurface opens the player directly. Later loads hide
                // and show the surface so that surfaceCreated opens the new player, with
                // isSurfaceRecreating keeping the dsp binding and skipping release.
                if (isNeedPrepare) {
                    isNeedPrepare = false;
                    openMediaPlayer();
                } else {
                    // Must be set before the visibility change, so that surfaceDestroyed does not
                    // treat it as a real teardown.
                    isSurfaceRecreating = true;
                    surfaceView.setVisibility(View.GONE);
                    surfaceView.setVisibility(View.VISIBLE);
                }
            } else {
                // A URL with an empty path cannot be signed and stops playback with -11006.
                notifyError(ErrorType.AUTHEN_ERROR, -11006, 0);
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the load is abandoned with only a printed stack trace and no
            // callback.
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
            CrashLogCollector.getInstance().collect(e);
            notifyError(ErrorType.AUTHEN_ERROR, 0, 0);
        }
    }

    /**
     * Sends an SDK-level error to VmsClient with the code and the description.
     */
    private void reportSdkError(String errorMessage, int errorCode, String description) {
        String producer = getReportPrefix();
        VmsClient.reportLog(context, TAG,
                "sdk", "ERROR", errorMessage,
                "错误码：" + errorCode + "\ndescription:" + description + "\n",
                producer);
    }

    /**
     * Fires the bit stream callback before loading. An explicit request reports a selection, and
     * any other request reports a completed change.
     */
    private void loadUriAndNotify(String urlStr, boolean explicitRequest) {
        // The change callback receives currentResolution, so requestPlayUrl sets it before calling
        // this method.
        if (explicitRequest) {
            if (bitStreamInfoListener != null) {
                bitStreamInfoListener.onBitStreamSelected(WsMediaPlayerImpl.this,
                        BitStreamUtils.toBitStream(currentResolution));
            }
        } else if (bitStreamChangeListener != null) {
            bitStreamChangeListener.OnBitStreamChanged(BitStreamUtils.toBitStream(currentResolution));
        }

        loadUri(urlStr);
    }


    /**
     * Rebuilds every resolution and bit stream list from the server list. It drops streams the
     * decoders cannot play, sorts them by source and charge, chooses the source, and publishes the
     * resulting lists.
     */
    private void updatePlayableBitStreams(ArrayList<VideoInfoResEntity.Resolution> resolutionList) {
        ArrayList<BitStream> cdn = new ArrayList<BitStream>();
        ArrayList<BitStream> cdnVipBitstream = new ArrayList<BitStream>();
        ArrayList<BitStream> cc = new ArrayList<BitStream>();
        ArrayList<BitStream> ccVipBitstream = new ArrayList<BitStream>();

        // Clears the lists first, so a null server list leaves them all empty.
        playableBitStreams.clear();
        playableVipBitStreams.clear();
        communityResolutions.clear();
        cdnResolutions.clear();
        if (resolutionList != null) {
            for (VideoInfoResEntity.Resolution resolution : resolutionList) {
                BitStreamUtils.logResolution(resolution);
                // skip streams the decoder cannot play
                if ((supports4KHevc || resolution.getValue() != 19) && (supports4KAvc || resolution.getValue() != 10) &&
                        (supportsHevc || resolution.getWeight() >= 10 || !resolution.isH265())) {
                    // Free entries (charge 0) go to the normal list and charged entries to the VIP
                    // list. Entries whose bit stream conversion returns null are left out of the
                    // resolution lists too.
                    if (resolution.getRateType() != null && resolution.getRateType().equals("COMMUNITY_CLOUD")) {
                        BitStream stream = BitStreamUtils.toBitStream(resolution);
                        if (stream != null) {
                            if (resolution.getCharge() == 0) {
                                cc.add(stream);
                            } else {
                                ccVipBitstream.add(stream);
                            }

                            communityResolutions.add(resolution);
                        }
                    } else {
                        BitStream stream = BitStreamUtils.toBitStream(resolution);
                        if (stream != null) {
                            if (resolution.getCharge() == 0) {
                                cdn.add(stream);
                            } else {
                                cdnVipBitstream.add(stream);
                            }
                            cdnResolutions.add(resolution);
                        }
                    }
                }
            }
        }

        // CDN wins when the community lists are empty or not requested, provided the CDN lists
        // have any entry. For example, sourceType "CDN" with 2 CDN streams picks CDN, while
        // sourceType "COMMUNITY_CLOUD" with 1 community stream keeps community, even if empty
        // lists then result.
        if ((!sourceType.equals("COMMUNITY_CLOUD") || ((cc.size() == 0) && (ccVipBitstream.size() == 0))) &&
                ((cdn.size() != 0) || (cdnVipBitstream.size() != 0))) {
            sourceType = "CDN";
            currentSourceType = "CDN";
            playableBitStreams = cdn;
            playableVipBitStreams = cdnVipBitstream;
        } else {
            playableBitStreams = cc;
            playableVipBitStreams = ccVipBitstream;
            sourceType = "COMMUNITY_CLOUD";
            currentSourceType = "COMMUNITY_CLOUD";
        }

        // The listener gets both lists after the choice, even when they are empty.
        if (bitStreamInfoListener != null) {
            bitStreamInfoListener.onPlayableBitStreamListUpdate(this, playableBitStreams);
            bitStreamInfoListener.onPlayableVipBitStreamListUpdate(this, playableVipBitStreams);
        }
    }

    /**
     * Picks another resolution after a playback error. It tries, in order: one other encoder of
     * the same resolution, the next entry up the list that has not been played, then, if entries
     * from the VIP-count index on remain unplayed, the nearest entry down the list. It returns
     * false when all three find nothing.
     */
    private boolean switchToAlternativeResolution(VideoInfoResEntity.Resolution currentResolution) {
        boolean didRequestPlayUrl = false;
        ArrayList<VideoInfoResEntity.Resolution> resolutions;
        if (currentSourceType == "COMMUNITY_CLOUD") {
            resolutions = communityResolutions;
        } else {
            resolutions = cdnResolutions;
        }
        VideoInfoResEntity.Resolution next = null;
        // The encoder swap is tried once per reset or successful downgrade. The flag is cleared
        // even when no match is found.
        if (isDegradeAvailable) {
            isDegradeAvailable = false;
            // If several entries match, the last one wins.
            for (VideoInfoResEntity.Resolution res : resolutions) {
                if (res.getResolution().equals(currentResolution.getResolution())
                        && res.getEncoder() != null
                        && currentResolution.getEncoder() != null
                        && !res.getEncoder().equals(currentResolution.getEncoder())
                        && !res.isPlayed()) {
                    next = res;
                }
            }
        }

        // The search starts at the current index. The error handler has already marked that entry
        // played, so the search moves past it.
        if (next == null) {
            // If the current resolution is not in this list, indexOf returns -1 and the search
            // returns null.
            int start = resolutions.indexOf(this.currentResolution);
            next = this.findPlayableResolution(resolutions, start, false);
        }
        // Keeps the position and clears the default flag before asking for the new URL, so the
        // switch resumes and is not saved as the default.
        if (next != null) {

            if (bitStreamChangeListener != null) {
                bitStreamChangeListener.OnBitStreamChanging(BitStreamUtils.toBitStream(this.currentResolution),
                        BitStreamUtils.toBitStream(next));
            }

            keepPositionOnSwitch = true;
            isDefaultBitStream = false;
            requestPlayUrl(next, false);
            didRequestPlayUrl = true;
        } else {
            // Only searches downward while some entry at or after the VIP-count index is still
            // unplayed.
            if (!allPlayed(resolutions, playableVipBitStreams.size())) {
                int start = resolutions.indexOf(this.currentResolution);
                next = findPlayableResolution(resolutions, start, true);
                if (next != null) {
                    if (bitStreamChangeListener != null) {
                        bitStreamChangeListener.OnBitStreamChanging(BitStreamUtils.toBitStream(this.currentResolution),
                                BitStreamUtils.toBitStream(next));
                    }

                    keepPositionOnSwitch = true;
                    isDefaultBitStream = false;
                    requestPlayUrl(next, false);
                    didRequestPlayUrl = true;
                }
            }
        }
        return didRequestPlayUrl;
    }

    /**
     * Returns true when every entry from index start to the end is played. It is also true when
     * start is at or past the size.
     */
    private boolean allPlayed(ArrayList<VideoInfoResEntity.Resolution> vipList, int start) {
        for (int i = start; i < vipList.size(); ++i) {
            VideoInfoResEntity.Resolution res = vipList.get(i);
            if (!res.isPlayed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds the first resolution with the given weight but a different value. If none exists, it
     * falls back to the first unplayed entry from the VIP-count index upward. For example, value 3
     * with weight 20 matches an entry with value 4 and weight 20.
     */
    private VideoInfoResEntity.Resolution findResolutionByWeight(int value, int weight) {
        ArrayList<VideoInfoResEntity.Resolution> resolutions;
        VideoInfoResEntity.Resolution res;
        if (currentSourceType == "COMMUNITY_CLOUD") {
            resolutions = communityResolutions;
        } else {
            resolutions = cdnResolutions;
        }

        VideoInfoResEntity.Resolution found = null;
        for (VideoInfoResEntity.Resolution aResolution : resolutions) {
            res = aResolution;
            // An entry with the same value as the one asked for is skipped, because
            // bitStreamToResolution already failed to find it.
            if (res.getWeight() != weight ||
                    res.getValue() == value) {
                continue;
            }

            found = res;
            break;
        }
        // The fallback can also return null, which prepareAsync reports as -11004.
        if (found == null) {
            int start = playableVipBitStreams.size();
            found = findPlayableResolution(resolutions, start, false);
        }

        return found;
    }

    /**
     * Maps a bit stream to the resolution with the same value in the active list. The last match
     * wins, and a null input or no match gives null.
     */
    private VideoInfoResEntity.Resolution bitStreamToResolution(BitStream bitStream) {
        int i;
        VideoInfoResEntity.Resolution resolution = null;
        if (bitStream != null) {
            // The list used depends on currentSourceType at the time of the call. The downgrade
            // code changes that field before calling here.
            if (currentSourceType == "COMMUNITY_CLOUD") {
                for (i = 0; i < this.communityResolutions.size(); ++i) {
                    if (bitStream.getValue() == this.communityResolutions.get(i).getValue()) {
                        resolution = this.communityResolutions.get(i);
                    }
                }
            } else {
                for (i = 0; i < this.cdnResolutions.size(); ++i) {
                    if (bitStream.getValue() == this.cdnResolutions.get(i).getValue()) {
                        resolution = this.cdnResolutions.get(i);
                    }
                }
            }
            Logger.debug(TAG, currentSourceType + ":bitStreamToResolution: " + BitStreamUtils.getResolutionName(resolution));
        }
        return resolution;
    }

    /**
     * Calls the static single-string method named p on AppSpeed by reflection and returns its
     * result as text. It returns "unknown" when the method is missing, throws, or cannot be
     * accessed, and also when it returns null.
     */
    private static String callAppSpeedMethod(String url) {
        Object data = null;
        try {
            // getDeclaredMethod finds non-public methods too. setAccessible then allows the call.
            Method method = AppSpeed.class.getDeclaredMethod("p", String.class);
            method.setAccessible(true);
            data = method.invoke(null, url);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // loadUri appends its query to whatever comes back here.
        return data != null ? data.toString() : "unknown";
    }


    /**
     * Fits the surface inside the container at the given ratio, touching two edges, without
     * scaling or a centering rule. For example, a 1920 by 1080 container with a ratio of 1.333
     * gives 1440 by 1080.
     */
    private void layoutSurfaceFixedRatio(float ratio) {
        int width = container.getWidth();
        viewWidth = width;
        int height = container.getHeight();
        viewHeight = height;

        int surfaceWidth;
        int surfaceHeight;
        // The container is wider than the ratio, so height is the limit; otherwise width is.
        if (width * 1.0f / height > ratio) {
            surfaceHeight = height;
            surfaceWidth = (int) (height * ratio);
        } else {
            surfaceWidth = width;
            surfaceHeight = (int) (width / ratio);
        }
        // Only width and height are changed. Any rules already on the parameters are kept.
        ViewGroup.LayoutParams layoutParams = this.surfaceView.getLayoutParams();
        layoutParams.width = surfaceWidth;
        layoutParams.height = surfaceHeight;
        this.surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Reads the stall thresholds from the stored stream rule and fills the static decoder
     * capability flags by querying a player.
     */
    private void initPlayerCapabilities() {
        ConfigInfoResEntity.StreamRule streamRule = BitStreamUtils.getStreamRule(context);
        // With no rule, bufferNums and bufferTimeSeconds stay 0 and both stall checks in the info
        // listener stay off.
        if (streamRule != null) {
            bufferNums = streamRule.getBuffer_nums();
            bufferTimeSeconds = streamRule.getTime_second();
        }

        Logger.info(TAG, "buf1: " + bufferNums);
        Logger.info(TAG, "buf2: " + bufferTimeSeconds);

        // The probe player stays in mediaPlayer until openMediaPlayer releases it for the real
        // one.
        if (mediaPlayer == null) {
            mediaPlayer = PlayerFactory.creator(1);
        }
        // These are static, so a later instance overwrites the flags for every instance.
        supports4KAvc = PlayerInfoProxy.isSupport4K_AVC(mediaPlayer);
        supports4KHevc = PlayerInfoProxy.isSupport4K_HEVC(mediaPlayer);
        supportsHevc = PlayerInfoProxy.isSupportHevc(mediaPlayer);
        Logger.info(TAG, "sIsSupport4K_AVC: " + supports4KAvc);
        Logger.info(TAG, "sIsSupport4K_HEVC: " + supports4KHevc);
        Logger.info(TAG, "sIsSupportHevc: " + supportsHevc);
    }

    /**
     * Schedules the first trial check. The handler keeps re-arming it until release cancels it or
     * the trial limit is passed.
     */
    private void startTryLookTiming() {
        Logger.debug(TAG, "startTryLookTiming: ");
        Message message = Message.obtain();
        message.what = TRY_LOOK_MESSAGE_TYPE;
        lookTimeoutHandler.sendMessageDelayed(message, TRY_LOOK_TIMEOUT);
    }

    /**
     * Removes pending checks; a check already running is not affected.
     */
    private void cancelTryLookTiming() {
        lookTimeoutHandler.removeMessages(TRY_LOOK_MESSAGE_TYPE);
    }

    /**
     * Closes the stall window so that the next stall starts a new count.
     */
    private void resetBufferCounters() {
        currentBufferNum = 0;
        bufferWatchStartTime = 0;
    }

    /**
     * Moves to a lower or alternative resolution after slow buffering. It may move between the
     * community and CDN sources, updating currentSourceType so that later lookups use the right
     * list. On success it requests the new URL with the position kept and returns true.
     */
    private boolean degradeBitStreamForNetSlow() {
        boolean success = false;
        VideoInfoResEntity.Resolution nextResolution = null;
        Logger.info(TAG, "degradeBitStreamForNetSlow: " + currentSourceType);
        // Cross-source moves are only tried when the requested source is community cloud. A CDN
        // request only steps down inside CDN.
        if (sourceType == "COMMUNITY_CLOUD") {
            if (currentSourceType == "COMMUNITY_CLOUD") {
                BitStream cur = null;

                // The first choice is the same resolution and encoder on CDN, unplayed. If several
                // match, the last one wins.
                for (VideoInfoResEntity.Resolution res : cdnResolutions) {
                    if (res.getResolution().equals(currentResolution.getResolution())
                            && TextUtils.equals(res.getEncoder(), currentResolution.getEncoder())
                            && !res.isPlayed()) {
                        nextResolution = res;
                    }
                }
                // With no CDN twin, it steps down inside community, because currentSourceType is
                // still community cloud.
                if (nextResolution == null) {
                    cur = BitStreamUtils.toBitStream(currentResolution);
                    nextResolution = getNextResolution(cur);
                } else {
                    // The source flag is switched only after a twin is found, so later lookups
                    // read the CDN list.
                    currentSourceType = "CDN";
                }
            } else {
                // Playback is on CDN although community cloud was requested.
                BitStream cur = null;
                cur = BitStreamUtils.toBitStream(currentResolution);
                // A bit stream value of 1 or below makes no move from this branch.
                if (cur.getValue() > 1) {
                    // The flag is set before getNextResolution, which searches the list chosen by
                    // currentSourceType. The community list is tried first, then CDN.
                    currentSourceType = "COMMUNITY_CLOUD";
                    nextResolution = getNextResolution(cur);
                    // If community has no lower stream, it falls back to the CDN list.
                    if (nextResolution == null) {
                        currentSourceType = "CDN";
                        nextResolution = getNextResolution(cur);
                    }
                }
            }
        } else {
            // Steps down inside the current source only.
            BitStream bitStream = BitStreamUtils.toBitStream(currentResolution);
            nextResolution = getNextResolution(bitStream);
        }
        // On success, the encoder swap in switchToAlternativeResolution is allowed again.
        if (nextResolution != null) {
            success = true;
            // If nothing lower exists, state is unchanged and false is returned.
            isDegradeAvailable = true;

            if (bitStreamChangeListener != null) {
                bitStreamChangeListener.OnBitStreamChanging(BitStreamUtils.toBitStream(currentResolution), BitStreamUtils.toBitStream(nextResolution));
            }

            // The resumed switch is not saved as the person's default.
            keepPositionOnSwitch = true;
            isDefaultBitStream = false;
            requestPlayUrl(nextResolution, false);
        }
        return success;
    }

    /**
     * Returns true only when a record and a player exist, the stored switch is "0", and the player
     * reports type 1. In that case the record is dropped, so no further events are recorded for
     * this URL. Otherwise it tags the record with the player type, if there is a record, and
     * returns false.
     */
    private boolean isDspClosed() {
        boolean isMpDspSwitchClosed = true;

        // Without a record or a player it reports not closed and changes nothing.
        if (dspRecord != null && mediaPlayer != null) {
            //判断当前mediaPlayer类型
            int mPlayerType = PlayerInfoProxy.getCurrentPlayerType(mediaPlayer);
            Log.d(TAG, "isMpDspClose: " + mPlayerType);
            String mpDspSwitch = PlayerConfig.getMpDspSwitch(context);
            if (mpDspSwitch != null) {
                // Any other switch value keeps the record and sets its media type.
                if ((mPlayerType == 1 && mpDspSwitch.equals("0"))) {
                    dspRecord = null;
                } else {
                    isMpDspSwitchClosed = false;
                    dspRecord.setDspEntityMediaType(mPlayerType);

                }

            } else {
                // A missing switch behaves as open.
                dspRecord.setDspEntityMediaType(mPlayerType);

                isMpDspSwitchClosed = false;
            }

        } else {
            isMpDspSwitchClosed = false;
        }

        return isMpDspSwitchClosed;
    }

    /**
     * Restores every retry allowance and clears the played flags, so a new video or an explicit
     * bit stream choice can try every resolution again.
     */
    private void resetPlaybackState() {
        canRetryUrl = true;
        failedResolution = null;
        isDefaultBitStream = true;
        isDegradeAvailable = true;
        resetResolutionsPlayed();
        resetBufferCounters();
        isSurfaceRecreating = false;
        retryCount = 3;
    }

    /**
     * Both lists are reset, because a failure in either one marks entries played.
     */
    private void resetResolutionsPlayed() {

        for (VideoInfoResEntity.Resolution playableResolution : cdnResolutions) {
            playableResolution.setPlayed(false);
        }

        for (VideoInfoResEntity.Resolution vipResolution : communityResolutions) {
            vipResolution.setPlayed(false);
        }
    }

    /**
     * Replaces the container's children with a centered surface view and a hidden stats table, and
     * wires the surface lifecycle. Surface creation opens the player, and destruction releases it
     * unless loadUri is recreating the surface.
     */
    private void setupSurface() {
        // 重置
        isNeedPrepare = true;
        // Zeroed so that the first surfaceChanged never matches and cannot call start.
        surfaceWidth = 0;
        surfaceHeight = 0;
        // 初始化SurfaceView
        surfaceView = new WsSurfaceView(context);
        // Anything the caller left in the container is removed.
        container.removeAllViews();
        surfaceContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceContainer.addView(surfaceView, layoutParams);

        container.addView(surfaceContainer, new ViewGroup.LayoutParams(-1, -1));

        // The callbacks reach the player only through the shared fields, so they see the latest
        // mediaPlayer and the latest state.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Restarts playback only when it was playing and the size did not change, so a
                // same-size change caused by a visibility toggle keeps playback going.
                boolean isValidState = currentState == statePlaying;
                boolean hasValidSize = (surfaceWidth == width && surfaceHeight == height);
                if (mediaPlayer != null) {
                    if (isValidState && hasValidSize) {
                        start();
                    }
                }
                // Stored after the check, so the next change is compared with this one.
                surfaceWidth = width;
                surfaceHeight = height;
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Stored before openMediaPlayer, which returns early without a holder.
                surfaceHolder = holder;
                Logger.info(TAG, "surfaceCreated: " + uri);
                // If no URI has been loaded yet, this returns early and loadUri opens the player
                // later.
                openMediaPlayer();
                // Binds the report manager only on a real creation. A recreation from loadUri only
                // clears the flag.
                if (!isSurfaceRecreating) {
                    dspManager = DspReportManager.getInstance();
                    dspManager.start(context);
                    // Each report takes a copy of the quality data and clears the original. Each
                    // call therefore returns only data gathered since the previous call, or null
                    // when there is none.
                    dspManager.bind(context, new DspRecordService.ReportLogListener() {
                        @Override
                        public DspEntity getCurrentEntry() {

                            if (dspRecord != null) {
                                Logger.info(TAG, "getCurrentRecordLog mVodDspRecord=" + dspRecord);
                                DspEntity dspEntity = dspRecord.getDspEntity();
                                Logger.info(TAG, "getCurrentRecordLog before dspEntity=" + dspEntity);
                                if (!dspEntity.isQualityDataEmpty()) {
                                    // The copy is returned because the original is cleared on the
                                    // next line.
                                    DspEntity dspEntity2 = new DspEntity(dspEntity);
                                    dspEntity.clearQualityData();
                                    return dspEntity2;
                                } else {
                                    Logger.info(TAG, "getCurrentRecordLog before dspEntity=" + dspEntity);
                                }
                            }
                            return null;
                        }
                    });
                } else {
                    isSurfaceRecreating = false;
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // When loadUri is recreating the surface, the holder and player are left alone.
                // openMediaPlayer releases the old player itself.
                if (!isSurfaceRecreating) {
                    // after we return from this we can't use the surface any more
                    surfaceHolder = null;

                    // The surface cannot be used after this callback returns, so the player is
                    // released and reporting is unbound.
                    release();
                    if (dspManager != null) {
                        dspManager.unbind(context);
                    }

                }
            }
        });

        // 增加统计信息面板
        statsLayout = new TableLayout(context);
        // The stats table sits in the same RelativeLayout above the surface and starts hidden.
        RelativeLayout.LayoutParams statsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        surfaceContainer.addView(statsLayout, statsLayoutParams);
        statsLayout.setVisibility(View.GONE);

        // The overlay only gets a player from showStatsOverlay or onPrepared.
        statsOverlay = new StatsOverlayView(context, statsLayout);


    }

    /**
     * Opens a new player on the signed URI once both the URI and the surface holder exist. loadUri
     * and surfaceCreated both call it, and only the one that runs second gets past the guard.
     */
    private void openMediaPlayer() {
        if (uri == null || surfaceHolder == null) {
            // not ready for playback just yet, will try again later
            return;
        }
        isBuffering = false;
        // Drops the previous player and its listeners, which also stops the dsp record and cancels
        // pending requests and the trial timer.
        release();
        try {

            // Factory type 1 is logged as the IjkMediaPlayer and type 4 as the AndroidMediaPlayer.
            if (useIjkPlayer) {
                mediaPlayer = PlayerFactory.creator(1);
                Logger.debug(TAG, "MediaPlayer = IjkMediaPlayer");
            } else {
                mediaPlayer = PlayerFactory.creator(4);
                Logger.debug(TAG, "MediaPlayer = AndroidMediaPlayer");
            }
            // The same listener objects are attached to each new player.
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnSeekCompleteListener(playerSeekCompleteListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            // uri is the signed form from loadUri.
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Asynchronous, so currentState stays at preparing until onPrepared moves it to
            // prepared.
            mediaPlayer.prepareAsync();

            currentState = statePreparing;
            if (dspRecord != null) {
                dspRecord.onPrepare();
            }
        } catch (IOException ex) {
            // Both exception types stop playback with -21000.
            Logger.warn(TAG, "Unable to open content: " + uri + ";e= " + ex.getMessage());
            notifyError(ErrorType.PLAYER_ERROR, -21000, 0);
            return;
        } catch (IllegalArgumentException ex) {
            Logger.warn(TAG, "Unable to open content: " + uri + ";e= " + ex.getMessage());
            notifyError(ErrorType.PLAYER_ERROR, -21000, 0);
            return;
        }
    }


    /**
     * A player exists and is past preparing and not in error. Prepared, playing, paused, completed
     * and stopped all count as ready.
     */
    private boolean isPlayerReady() {
        boolean isCurrentStateReady = currentState != stateError && currentState != stateIdle && currentState != statePreparing;
        return mediaPlayer != null && isCurrentStateReady;
    }

    /**
     * Stretches the surface to the container, one pixel narrower than the container's width,
     * ignoring the video's aspect ratio.
     */
    private void layoutSurfaceFullWidth() {
        int width = container.getWidth();
        viewWidth = width - 1;
        int height = container.getHeight();
        viewHeight = height;
        width = viewWidth;
        height = viewHeight;

        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        surfaceView.setLayoutParams(layoutParams);

    }

    /**
     * Logs a resolution whose play URL came back empty, with the video and drama ids.
     */
    private void reportEmptyPlayUrl() {
        String producer = getReportPrefix();
        long curVideoId = videoId;
        long curDramaId = dramaId;
        VmsClient.reportLog(context, TAG,
                "sdk", "ERROR", "码流没有播放地址", "",
                producer + "VideoId:" + curVideoId + "\nDramaId:" + curDramaId + "\n");
    }

    /**
     * Header shared by every log, built from the stored app key and the account's app key.
     */
    private String getReportPrefix() {
        String preKey = PreferenceUtils.getString(context, "common", "app_key", "");
        String producer = "appKey:" + preKey
                + "\nchannel:" + AccountController.getAppKey(context)
                + "\n";
        return producer;
    }

    /**
     * Shows the table and binds the player only for player type 0. For other types the call does
     * nothing.
     */
    public void showStatsOverlay() {
        if (statsOverlay != null) {
            if (mediaPlayer != null && PlayerInfoProxy.getCurrentPlayerType(mediaPlayer) == 0) {
                //显示统计信息界面
                statsLayout.setVisibility(View.VISIBLE);
                statsOverlay.setMediaPlayer(mediaPlayer);
            }

        }
    }

    /**
     * Unbinds the player so the overlay stops reading it.
     */
    public void hideStatsOverlay() {
        if (statsOverlay != null) {
            //隐藏统计信息界面
            statsLayout.setVisibility(View.GONE);
            statsOverlay.setMediaPlayer(null);
        }
    }

    /**
     * A queued seek takes priority, so the position jumps to the target immediately. It returns -1
     * when no seek is queued and the player is not ready.
     */
    @Override
    public long getCurrentPosition() {
        long position = -1;
        if (pendingSeekPosition != -1) {
            position = pendingSeekPosition;
        } else if (isPlayerReady()) {
            position = mediaPlayer.getCurrentPosition();
        }
        return position;
    }

    /**
     * Returns -1 until the player is prepared.
     */
    @Override
    public long getDuration() {
        return isPlayerReady() ? (int) mediaPlayer.getDuration() : -1;
    }

    /**
     * All of these statistic getters return -1 while the player is not ready.
     */
    @Override
    public long getTcpSpeed() {
        return isPlayerReady() ? PlayerInfoProxy.getTcpSpeed(this.mediaPlayer) : -1;
    }

    @Override
    public long getVideoCachedBytes() {
        return isPlayerReady() ? PlayerInfoProxy.getVideoCachedBytes(this.mediaPlayer) : -1;
    }

    @Override
    public long getVideoCachedDuration() {
        return isPlayerReady() ? PlayerInfoProxy.getVideoCachedDuration(this.mediaPlayer) : -1;
    }

    @Override
    public long getVideoCachedPackets() {
        return isPlayerReady() ? PlayerInfoProxy.getVideoCachedPackets(this.mediaPlayer) : -1;
    }

    @Override
    public boolean isPlaying() {
        return isPlayerReady() && this.mediaPlayer.isPlaying();
    }

    /**
     * Only a ready, playing player is paused. The listener and the record are told only in that
     * case.
     */
    @Override
    public void pause() {
        if (isPlayerReady() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = statePaused;

            if (stateChangedListener != null) {
                stateChangedListener.onPaused(this);
            }
            if (dspRecord != null) {
                dspRecord.onPause();
            }
        }
    }

    /**
     * Starts loading the video: fetches video info, rebuilds the bit stream lists, chooses a
     * starting resolution from the saved default, and requests its play URL. Failures stop
     * playback.
     */
    @Override
    public void prepareAsync() {
        Logger.debug(TAG, "prepareAsync: ");
        long unixTime = System.currentTimeMillis() / 1000;
        VideoInfoReqEntity videoInfoReqEntity = new VideoInfoReqEntity();
        videoInfoReqEntity.setVideoId(videoId);
        videoInfoReqEntity.setDramaId(dramaId);
        videoInfoReqEntity.setTunnelId(AccountController.getAppKey(context));
        CmsController.getVideoInfo(context, TAG, videoInfoReqEntity, new Callback2<VideoInfoResEntity>() {
            @Override
            public void onSuccess(VideoInfoResEntity response) {
                // Start and end points are passed on before any resolution work.
                if (headerTailerInfoListener != null) {
                    headerTailerInfoListener.onHeaderTailerInfoReady(WsMediaPlayerImpl.this, response.getStartPoint(), response.getEndPoint());
                }

                // The name is stored before requestPlayUrl, because loadUri puts it into the new
                // dsp record.
                videoName = response.getVideoName();
                // Also settles sourceType and currentSourceType, which every later lookup depends
                // on.
                updatePlayableBitStreams(response.getResolutionList());
                String personFlow = PlayerConfig.getPersonDefaultBitStream(context);
                Logger.debug(TAG, "defalutBit: " + personFlow);
                BitStream defaultStream = null;
                VideoInfoResEntity.Resolution resolution = null;

                // Cleared here, so onPrepared does not save this pick. resetPlaybackState sets it
                // back to true.
                isDefaultBitStream = false;
                // A saved default that fails to parse falls back to the first free playable bit
                // stream. An empty saved default leaves both values null and ends in -11004.
                if (!TextUtils.isEmpty(personFlow)) {
                    defaultStream = BitStreamUtils.parseBitStream(personFlow);
                    if (defaultStream == null && playableBitStreams.size() > 0) {
                        defaultStream = playableBitStreams.get(0);
                    }
                    resolution = bitStreamToResolution(defaultStream);
                }

                // The saved bit stream has no match in this video, so the search looks for the
                // same weight with a different value.
                if (resolution == null && defaultStream != null) {
                    // 在响应中找不到用户默认的分辨率时，尝试取另一个权重相同但是清晰度（value）不同的分辨率
                    resolution = findResolutionByWeight(defaultStream.getValue(), defaultStream.getSettingWeight());
                }
                // The first request is explicit, so the listener gets onBitStreamSelected rather
                // than a change.
                if (resolution != null) {
                    requestPlayUrl(resolution, true);
                } else {
                    notifyError(ErrorType.AUTHEN_ERROR, -11004, 0);
                }


            }

            @Override
            public void onError(int error, Exception e) {
                Logger.debug(TAG, "onError: " + error + e.getMessage());
                e.printStackTrace();
                // A failed info request stops playback and is logged with the stack trace.
                notifyError(ErrorType.REQUEST_ERROR, error, 0);
                reportSdkError("获取视频数据失败", error, StackTraceUtils.getStackTraceString(e));
            }
        });

    }

    /**
     * Does nothing when no player exists. Otherwise it frees the player, returns to idle, cancels
     * the trial timer and this class's pending requests, and closes the dsp record.
     */
    @Override
    public void release() {
        if (mediaPlayer != null) {
            if (statsOverlay != null) {
                statsOverlay.setMediaPlayer(null);
            }
            // Reset comes before release, and the field is then cleared so that later calls see no
            // player.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = stateIdle;
            this.cancelTryLookTiming();
            // Pending play URL or info callbacks tagged TAG are dropped, so they cannot start a
            // player after release.
            RequestHelper.cancelRequests(context, TAG);
            if (this.dspRecord != null) {
                this.dspRecord.onStop();
            }
        }
    }

    /**
     * Queues a seek, clamped to the range 500 ms to duration minus 100. For example, with a
     * duration of 60000, a target of 70000 becomes 59900 and a target of 0 becomes 500. In trial
     * mode, any target of 360000 or more stops playback with -11002.
     */
    @Override
    public void seekTo(long milliseconds) {
        if (isPlayerReady()) {
            // Checked before clamping, so it uses the raw target.
            if (isRecycleRetry && milliseconds >= 360000) {
                isRecycleRetry = false;
                notifyError(ErrorType.AUTHEN_ERROR, -11002, 0);
            } else {
                if (dspRecord != null) {
                    dspRecord.onSeekTo();
                }
                Logger.info(TAG, "seekTo: " + milliseconds);
                // A non-positive target is moved to 500 rather than 0.
                if (milliseconds <= 0) {
                    milliseconds = 500;
                }
                // If the duration is -1 or small, this can produce a value that is not positive.
                if (milliseconds >= getDuration()) {
                    milliseconds = getDuration() - 100;

                }
                // Marks the seek in progress so that stalls until onSeekComplete are not counted
                // toward a downgrade.
                isSeeking = true;
                pendingSeekPosition = milliseconds;
                // Drops any seek not yet applied, so only the latest target is sent to the player.
                seekHandler.removeMessages(SEEK_TO);
                seekHandler.sendEmptyMessageDelayed(SEEK_TO, 0);

                // Restarts the stall timer, so the long-stall check only measures time after the
                // seek.
                if (isBuffering) {
                    bufferStartTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Must be called before loading, because setupSurface creates the surface that openMediaPlayer
     * needs.
     */
    @Override
    public void setContainer(ViewGroup container) {
        this.container = container;
        setupSurface();
    }

    /**
     * Stores the ids, requests community cloud when CmsController reports the accelerated path
     * active and CDN otherwise, and resets all retry state for the new video.
     */
    @Override
    public void setData(long vid, long did) {
        videoId = vid;
        dramaId = did;

        if (CmsController.isAppSpeedActive()) {
            sourceType = "COMMUNITY_CLOUD";
        } else {
            sourceType = "CDN";
        }
        resetPlaybackState();
    }

    @Override
    public void setOnBitStreamChangeListener(OnBitStreamChangeListener listener) {
        bitStreamChangeListener = listener;

    }

    @Override
    public void setOnBitStreamInfoListener(OnBitStreamInfoListener listener) {
        bitStreamInfoListener = listener;
    }

    @Override
    public void setOnBufferChangedListener(OnBufferChangedListener listener) {
        bufferChangedListener = listener;
    }

    @Override
    public void setOnHeaderTailerInfoListener(IWsMediaPlayer.OnHeaderTailerInfoListener listener) {
        headerTailerInfoListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(IWsMediaPlayer.OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    /**
     * Switches to a bit stream chosen by the caller, keeping the position. All retry state and
     * played flags are reset first, so every resolution is available again. A null argument is
     * only logged.
     */
    @Override
    public void setVideoBitstream(BitStream bitStream) {
        if (bitStream == null) {
            Logger.info(TAG, "setVideoBitstream:null");
        } else {
            Logger.info(TAG, "setVideoBitstream:" + bitStream.toString());
            // Read by loadUri, which captures the position before the player is replaced.
            keepPositionOnSwitch = true;
            // Also sets isDefaultBitStream, so a manual choice is saved as the default when it
            // prepares.
            resetPlaybackState();
            // With no current resolution there is nothing to change from, so no changing event is
            // sent.
            if (bitStreamChangeListener != null && currentResolution != null) {
                bitStreamChangeListener.OnBitStreamChanging(BitStreamUtils.toBitStream(currentResolution), bitStream);
            }

            // Looked up in the list of the current source only.
            VideoInfoResEntity.Resolution resolution = bitStreamToResolution(bitStream);
            if (resolution != null) {
                // The first pick is explicit and reported as a selection; later picks are reported
                // as a change.
                if (currentResolution == null) {
                    //第一次
                    requestPlayUrl(resolution, true);
                } else {
                    requestPlayUrl(resolution, false);
                }
            } else {
                // A bit stream with no matching resolution stops playback with -11004.
                notifyError(ErrorType.AUTHEN_ERROR, -11004, 0);
            }
        }
    }


    /**
     * Resizes only the surface view, ignoring window changes while the size is applied. Mode 2
     * stretches, mode 1 fits at the video ratio, and modes 5 and 6 fit, scale by 0.8 or 0.9, and
     * center.
     */
    @Override
    public void setVideoRatio(int videoRatio) {
        //仅仅修改Surface大小
        surfaceView.setIgnoreWindowChange(true);
        // Any other value leaves the layout unchanged.
        switch (videoRatio) {
            case 2:
                layoutSurfaceFullWidth();
                break;
            case 1:
                layoutSurfaceFixedRatio(videoAspectRatio);
                break;
            case 5:
                layoutSurfaceByRatio(0.8f);
                break;
            case 6:
                layoutSurfaceByRatio(0.9f);
                break;
        }
        // Window changes are honored again once the new size is set.
        surfaceView.setIgnoreWindowChange(false);
    }

    /**
     * Starts or resumes a ready player. The record is told about the start, and about a stall if
     * one is in progress.
     */
    @Override
    public void start() {
        if (isPlayerReady()) {

            mediaPlayer.start();

            if (dspRecord != null) {
                dspRecord.onStart();
            }
            if (isBuffering && dspRecord != null) {
                dspRecord.onBufferStart();
            }
            // Listeners hear onStarted here only when resuming from pause. The first start is
            // reported by the rendering-start info event.
            if (currentState == statePaused) {
                if (stateChangedListener != null) {
                    stateChangedListener.onStarted(this);
                }

                if (isBuffering && bufferChangedListener != null) {
                    bufferChangedListener.onBufferStart(this);
                }
            }
            // Set for any ready state, including after completion.
            currentState = statePlaying;
        }
    }

    /**
     * Stops the player without releasing it and reports onStopped. It sets currentState to idle,
     * so isPlayerReady is false afterwards until a new player prepares.
     */
    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();

            if (stateChangedListener != null) {
                stateChangedListener.onStopped(this);
            }
            currentState = stateIdle;
            if (dspRecord != null) {
                dspRecord.onStop();
            }
        }
    }


    /**
     * Shows or hides the stats overlay. Showing has no effect unless the player reports type 0.
     */
    @Override
    public void toggleDebugView(boolean show) {
        if (show) {
            showStatsOverlay();
        } else {
            hideStatsOverlay();
        }
    }

}
