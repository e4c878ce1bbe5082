/*
 * Wraps two decoders, an IjkMediaPlayer and an AndroidMediaPlayer, behind one IMediaPlayer and
 * chooses between them at run time. Both are created up front, and mPlayerFlag routes every call:
 * while it is -1, calls go to the ijk player (settings and listeners go to both), and afterwards
 * they go only to the chosen player. When the ijk player reports the stream's mime types and size,
 * PlayerSelector asks the white list; a result of 3 replays the saved data source on the Android
 * player through MyHandler and releases the ijk player, and any other result releases the Android
 * player. Callbacks are relayed through wrapper listeners so clients see this object, and on the
 * Android path 701/702 info codes are filtered or synthesized by handler-driven polling while live
 * position is simulated from the wall clock.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 *
 * This class is used to select proper media player
 * 1. use ijkmediaplayer at first
 * 2. Switch to androidmediaplayer during onPlayerSelect when the white list asks for it, and release ijkmediaplayer at the same time
 * 3. Or Release androidmediaplayer here, then you got ijkmediaplayer which you can use confidently
 */

class WsMediaPlayer implements IMediaPlayer
{
    private static final String TAG = WsMediaPlayer.class.getName();

    /**
     * Set to 0 or 1 by PlayerSelector, or to 0 by WsOnPreparedListener if preparation finishes
     * first; only release() returns it to -1.
     */
    private int mPlayerFlag = -1; // current player, used player, 0-ijkmediaplayer, 1-androidmediaplayer
    /**
     * Codes are 0 context+uri, 1 context+uri+headers, 2 file descriptor and 3 path. They are
     * recorded only before selection, so WSPLAYER_SWITCHTO_MP knows which setDataSource overload
     * to replay on the Android player.
     */
    private int mSourceType = -1; // source from context-uri-headers or filedescriptor or filepath
    /**
     * Arguments of the setDataSource call made before selection; the WSPLAYER_SWITCHTO_MP handler
     * is the only reader.
     */
    private Context mContext = null;
    private Uri mUri = null;
    private Map<String, String> mHeaders = null;
    private FileDescriptor mFd = null;
    private String mPath = null;

    /**
     * What codes for MyHandler: the two release codes and the switch code are posted by selection,
     * CHECK_DEVICE drives delayed polling while in the 701 state, and SEEKTO_701 is posted by
     * seekTo.
     */
    private static final int WSPLAYER_RELESE_ANDROIDPLAYER = 1;
    private static final int WSPLAYER_RELESE_IJKPLAYER = 2;
    private static final int WSPLAYER_SWITCHTO_MP = 3;
    private static final int WSPLAYER_CHECK_DEVICE = 80000;
    private static final int WSPLAYER_SEEKTO_701 = 80001;

    /**
     * Once the Android player is chosen, the release handler nulls mIjkMediaPlayer, so the test
     * "android non-null and ijk null" used throughout means "the Android player is the live one".
     */
    private AndroidMediaPlayer mAndroidMediaPlayer = null;
    private IjkMediaPlayer mIjkMediaPlayer = null;
    private PlayerSelector mPlayerSelector = null;         // selects between ijk and android player
    private MyHandler mMyHandler = null;

    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    private boolean  mBuffering = false;
    /**
     * Time of the last 704 callback or simulated 701. checkMstar704 measures silence from it, and
     * a 702 clears it.
     */
    private Date     mCurDate = null;
    /**
     * Last extra value seen in a 704 callback. Progress is forwarded only when a new value exceeds
     * it, and a 702 resets it to 0.
     */
    private int  mCachePercent = 0;
    /**
     * Parity counter for 703 codes received during the 701 state: it cycles 1, 0, 1, 0, and the
     * 703 that brings it to 0 is dropped, so every second one is suppressed.
     */
    private int   m703Count = 0;
    /**
     * Reference position for checkPosition, where -1 means no reference yet. seekTo resets it,
     * onSeekComplete refreshes it if it is set, and a 702 clears it.
     */
    private long m701Position = -1;
    /**
     * True from a sent 701 until the next sent 702. It gates duplicate suppression,
     * buffering-update suppression and the 702 simulations.
     */
    private boolean m701Flag = false;
    /**
     * Counts seekTo calls on devices that need seek handling. A seek completion while it is 1 ends
     * the 701 state, and a 702 resets it to 0.
     */
    private int   mSeekCount = 0;
    /**
     * Consecutive position samples that advanced while in 701; checkPosition sends 702 on the
     * third.
     */
    private int   mCheck702Count = 0;
    /**
     * Accumulated simulated play time in ms. mLiveTime marks the start of the interval now being
     * counted, and null means no interval is running.
     */
    private long  mPlayTime = 0;
    private Date  mLiveTime = null;

    /**
     * Runs on the looper chosen in the constructor, so player release, source replay and polling
     * happen as queued messages rather than inside the player callback that asked for them.
     */
    private class MyHandler extends Handler
    {
        public MyHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == WSPLAYER_RELESE_ANDROIDPLAYER)
            {
                if (mAndroidMediaPlayer != null)
                {
                    mAndroidMediaPlayer.release();
                    mAndroidMediaPlayer = null;
                }
            }
            else if (msg.what == WSPLAYER_RELESE_IJKPLAYER)
            {
                if (mIjkMediaPlayer != null)
                {
                    mIjkMediaPlayer.release();
                    mIjkMediaPlayer = null;
                }
            }
            else if (msg.what == WSPLAYER_SWITCHTO_MP)
            {
                // Replays the saved source on the Android player and starts its preparation;
                // because mPlayerFlag is already 1, its later onPrepared is simply forwarded. If
                // mSourceType is -1, no source is set here before prepareAsync.
                if (mAndroidMediaPlayer != null)
                {
                    try
                    {
                        if (mSourceType == 0)
                        {
                            mAndroidMediaPlayer.setDataSource(mContext, mUri);
                        }
                        else if (1 == mSourceType)
                        {
                            mAndroidMediaPlayer.setDataSource(mContext, mUri, mHeaders);
                        }
                        else if (2 == mSourceType)
                        {
                            mAndroidMediaPlayer.setDataSource(mFd);
                        }
                        else if (3 == mSourceType)
                        {
                            mAndroidMediaPlayer.setDataSource(mPath);
                        }

                        // Marks the saved source as consumed, so it is not replayed again.
                        mSourceType = -1;
                        mAndroidMediaPlayer.prepareAsync();
                    }
                    catch (Exception e)
                    {
                        // Any exception from setDataSource or prepareAsync is reported to the
                        // client as error -1004 with extra 0.
                        mSourceType = -1;
                        if (mOnErrorListener != null)
                        {
                            mOnErrorListener.onError(WsMediaPlayer.this, -1004, 0);
                        }
                    }
                }
            }
            else if (msg.what == WSPLAYER_CHECK_DEVICE)
            {
                checkDevice();
            }
            else if (msg.what == WSPLAYER_SEEKTO_701)
            {
                seekTo_701();
            }
        }
    }

    /**
     * The ijk player calls this with the detected mime types and dimensions, and gets the chosen
     * type back. A result of 3 selects the Android player; any other value keeps the ijk player,
     * including the 0 used when the white-list lookup throws.
     */
    private class PlayerSelector implements IjkMediaPlayer.OnPlayerSelectListener
    {
        @Override
        public int onPlayerSelect(IMediaPlayer mp, String videoType, String audioType, int w, int h)
        {
            Log.d(TAG, "onPlayerSelect videoType = " + videoType + " audioType = " + audioType + " width = " + w + " height = " + h);
            int playerType = 0;
            try
            {
                playerType = getPlayerTypeByMimeType(videoType, audioType, w, h);
            }
            catch (Exception e)
            {
                playerType = 0;
                Log.e(TAG, "getPlayerTypeByMimeType throw exception: " + e);
            }
            // The flag is set first so the re-registration below reaches only the Android player.
            // SWITCHTO_MP is queued before RELESE_IJKPLAYER on the same handler, so the source
            // replay runs before the ijk player is released. Removing queued release messages
            // before sending one keeps a single release pending.
            if (3 == playerType)
            {
                Log.d(TAG, "select android media player");
                mPlayerFlag = 1;
                mMyHandler.sendEmptyMessage(WSPLAYER_SWITCHTO_MP);
                mIjkMediaPlayer.setDisplay(null);
                // With the flag now 1, this attaches WsOnSeekCompleteListener to the Android
                // player only, which the seek-driven 701/702 handling depends on.
                setOnSeekCompleteListener(mOnSeekCompleteListener); // for mstar seekto_701
                mMyHandler.removeMessages(WSPLAYER_RELESE_IJKPLAYER);
                mMyHandler.sendEmptyMessage(WSPLAYER_RELESE_IJKPLAYER);
            }
            else
            {
                Log.d(TAG, "select ijk media player");
                mPlayerFlag = 0;
                // Keeping the ijk player: the display is detached from the idle Android player,
                // and its release is queued.
                mAndroidMediaPlayer.setDisplay(null);
                mMyHandler.removeMessages(WSPLAYER_RELESE_ANDROIDPLAYER);
                mMyHandler.sendEmptyMessage(WSPLAYER_RELESE_ANDROIDPLAYER);
            }
            return playerType;
        }
    }

    /**
     * If preparation completes while mPlayerFlag is still -1, no selection callback ran, so the
     * ijk player is kept and the Android player is released before the client is told.
     */
    private IMediaPlayer.OnPreparedListener WsOnPreparedListener = new IMediaPlayer.OnPreparedListener()
    {
        public void onPrepared(IMediaPlayer mp)
        {
            if (mPlayerFlag < 0)
            {
                mPlayerFlag = 0; // still use ijkmediaplayer
                mMyHandler.removeMessages(WSPLAYER_RELESE_ANDROIDPLAYER);
                mMyHandler.sendEmptyMessage(WSPLAYER_RELESE_ANDROIDPLAYER);
                Log.i(TAG, "onPrepared: still use ijkmediaplayer, release android mediaplayer \n");
            }

            if (null != mOnPreparedListener)
            {
                mOnPreparedListener.onPrepared(WsMediaPlayer.this);
            }
        }
    };

    private IMediaPlayer.OnCompletionListener WsOnCompletionListener = new IMediaPlayer.OnCompletionListener()
    {
        public void onCompletion(IMediaPlayer mp)
        {
            if (null != mOnCompletionListener)
            {
                mOnCompletionListener.onCompletion(WsMediaPlayer.this);
            }
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener WsOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener()
    {
        public void onBufferingUpdate(IMediaPlayer mp, int percent)
        {
            // On these devices, progress during 701 comes from 704 extras in WsOnInfoListener, so
            // the player's own updates are dropped until the 702.
            if (m701Flag && WsMediaDevice.needHandle701_702ByThisDevice())
            {
                // ignore onBufferingUpdate during 701
            }
            else
            {
                if (null != mOnBufferingUpdateListener)
                {
                    mOnBufferingUpdateListener.onBufferingUpdate(WsMediaPlayer.this, percent);
                }
            }
        }
    };

    private IMediaPlayer.OnSeekCompleteListener WsOnSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener()
    {
        public void onSeekComplete(IMediaPlayer mp)
        {
            // Re-anchoring at the post-seek position keeps checkPosition from reading the seek
            // jump as playback progress.
            if (m701Position != -1)
            {
                m701Position = getPosition(); // update m701Position on seek completion
            }

            // The branch is taken when the Android player is live on a seek-handling device, and
            // either exactly one seek is outstanding or the device does not ignore seek
            // completions. Example: two fast seekTo calls make mSeekCount 2. The first completion
            // sets it to 1, and the next one sends 702 if the object is in 701. If the device
            // ignores completions, only a completion with the count at 1 gets in.
            if ((mAndroidMediaPlayer != null && mIjkMediaPlayer == null) && WsMediaDevice.needHandleSeek701_702ByThisDevice()
                && (mSeekCount == 1 || !WsMediaDevice.needIgnoreOnSeekCompleteByThisDevice()))
            {
                Log.d("dbg_123", "onSeekComplete pos = " + getPosition() + " mSeekCount = " + mSeekCount);
                if (mSeekCount == 1)
                {
                    if (m701Flag)
                    {
                        sendInfo(702, 0);
                    }
                }
                else
                {
                    mSeekCount = 1;
                }
            }

            if (null != mOnSeekCompleteListener)
            {
                mOnSeekCompleteListener.onSeekComplete(WsMediaPlayer.this);
            }
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener WsOnVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener()
    {
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum,
                int sarDen)
        {
            if (null != mOnVideoSizeChangedListener)
            {
                mOnVideoSizeChangedListener.onVideoSizeChanged(WsMediaPlayer.this, width, height,
                        sarNum, sarDen);
            }
        }
    };

    private IMediaPlayer.OnErrorListener WsOnErrorListener = new IMediaPlayer.OnErrorListener()
    {
        public boolean onError(IMediaPlayer mp, int what, int extra)
        {
            // Returns false when no client listener is set.
            boolean ret = false;

            if (null != mOnErrorListener)
            {
                ret = mOnErrorListener.onError(WsMediaPlayer.this, what, extra);
            }

            return ret;
        }
    };

    private IMediaPlayer.OnInfoListener WsOnInfoListener = new IMediaPlayer.OnInfoListener()
    {
        // Return value defaults to true and is replaced only by the result of sendInfo where one
        // is called.
        public boolean onInfo(IMediaPlayer mp, int what, int extra)
        {
            boolean ret = true;

            // On devices that handle 701/702 here, every 704 from the live Android player
            // refreshes mCurDate, which postpones the checkMstar704 timeout.
            if (WsMediaDevice.needHandle701_702ByThisDevice() && (mAndroidMediaPlayer != null && mIjkMediaPlayer == null) && what == 704)
            {
                mCurDate = new Date(System.currentTimeMillis());
                // A 704 with extra 0 outside the 701 state opens it; a 704 with a nonzero extra
                // outside 701 falls to the else branch below.
                if (!m701Flag && extra == 0)
                {
                    // Get 701
                    ret = sendInfo(701, 0);
                }
                else
                {
                    // In 701, extra 0 closes buffering with 702 and immediately opens a new 701
                    // with a fresh timestamp. A positive extra is forwarded as buffering progress
                    // only if it grew.
                    if (extra == 0)
                    {
                        // Get 702
                        sendInfo(702, 0);

                        // Simulate 701
                        mCurDate = new Date(System.currentTimeMillis());
                        sendInfo(701, 0);
                    }
                    else if (mOnBufferingUpdateListener != null && extra > mCachePercent)
                    {
                        // onBufferingUpdate, keep mCurDate update, and increase percent
                        mOnBufferingUpdateListener.onBufferingUpdate(WsMediaPlayer.this, extra);
                    }
                    // Stored even when not forwarded. Example: extras 30, 20, 50 forward 30, skip
                    // 20 and then forward 50, because 50 > 20.
                    mCachePercent = extra;
                }
            }
            else if ((mAndroidMediaPlayer != null && mIjkMediaPlayer == null) &&
                ((what == 701 && m701Flag) || (what == 702 && !m701Flag)
                 || (m701Flag && what == 703 && (m703Count = ++m703Count % 2) == 0)))
            {
                // Ignore repeated 701 / 702 and every other 703 while buffering
            }
            else
            {
                // Codes not filtered above pass through unchanged, including every code while the
                // ijk player is still alive.
                ret = sendInfo(what, extra);
            }
            return ret;
        }
    };

    /**
     * Forwards an info code to the client and returns true only if the client's listener returns
     * true. When the Android player is live, it also opens or closes the 701 state, and each 701
     * or 702 toggles the live clock in calculatePlayTime.
     */
    private boolean sendInfo(int what, int extra)
    {
        boolean ret = false;

        if ((mAndroidMediaPlayer != null && mIjkMediaPlayer == null)) // send message
        {
            if (what == 701)
            {
                Log.d("dbg_123", "send WSPLAYER_CHECK_DEVICE");
                calculatePlayTime();
                m701Flag = true;
                // The earlier pending check is dropped so only one poll chain runs, and the first
                // check comes 500 ms after this 701.
                mMyHandler.removeMessages(WSPLAYER_CHECK_DEVICE);
                mMyHandler.sendEmptyMessageDelayed(WSPLAYER_CHECK_DEVICE, 500); // check mstar timeout to send 702
            }
            else if (what == 702)
            {
                Log.d("dbg_123", "remove WSPLAYER_CHECK_DEVICE");
                // Every tracking field is cleared here, so the next 701 starts with no position
                // reference, seek count or cached percent.
                calculatePlayTime();
                m701Position = -1;
                m701Flag = false;
                mCachePercent = 0;
                mSeekCount = 0;
                mCurDate = null;
                mMyHandler.removeMessages(WSPLAYER_CHECK_DEVICE);
            }
        }

        if (null != mOnInfoListener)
        {
            if (mOnInfoListener.onInfo(WsMediaPlayer.this, what, extra))
            {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Prefers the ijk player while it exists, and returns -1 once both players are released.
     */
    private long getPosition()
    {
        long position = -1;
        if (mIjkMediaPlayer != null)
        {
            position = mIjkMediaPlayer.getCurrentPosition();
        }
        else if (mAndroidMediaPlayer != null)
        {
            position = mAndroidMediaPlayer.getCurrentPosition();
        }

        return position;
    }

    private void resetListeners()
    {
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    /**
     * The handler is bound to the calling thread's looper, or to the main looper if the caller has
     * none. Both players are built immediately: the ijk player is configured and given the
     * selector, while the Android player stays idle until a switch.
     */
    public WsMediaPlayer()
    {
        Looper l = Looper.myLooper();
        if (l != null)
        {
            mMyHandler = new MyHandler(l);
        }
        else
        {
            l = Looper.getMainLooper();

            if (l != null)
            {
                mMyHandler = new MyHandler(l);
            }
            else
            {
                mMyHandler = null;
            }
        }

        mAndroidMediaPlayer = new AndroidMediaPlayer();
        mIjkMediaPlayer = new IjkMediaPlayer();

        initializeIjkMediaPlayer(mIjkMediaPlayer);

        mPlayerSelector = new PlayerSelector();
        mIjkMediaPlayer.setOnPlayerSelectListener(mPlayerSelector);

        Log.d(TAG, "dbg_999 " + WsMediaDevice.getDeviceVendors() + "_" + WsMediaDevice.getDeviceModel());
    }

    /**
     * Packs the audio type, the video type and a resolution string such as "1920x1080" into a
     * WsPlayerCondition, and returns WsParseWhiteList's answer for it. Exceptions propagate to the
     * caller; PlayerSelector catches them.
     */
    public static int getPlayerTypeByMimeType(String videoMimeType, String audioMimeType, int videoWidth, int videoHeight)
    {
        int playerType;

        WsPlayerCondition info = new WsPlayerCondition();
        info.setAudioType(audioMimeType);

        WsVideoInfo videoInfo = new WsVideoInfo();
        videoInfo.setVideoType(videoMimeType);
        videoInfo.setResolution(String.format("%dx%d", videoWidth, videoHeight));

        info.setVideoInfo(videoInfo);

        playerType = WsParseWhiteList.getPlayerType(info, 2);

        return playerType;
    }

    /**
     * Before selection, this reports the ijk player, matching where unselected calls are routed.
     */
    public IMediaPlayer getCurrentPlayer()
    {
        if (mPlayerFlag < 0)
        {
            return mIjkMediaPlayer;
        }
        else
        {
            return mPlayerFlag == 0 ? mIjkMediaPlayer : mAndroidMediaPlayer;
        }
    }

    /**
     * Runs in the constructor, so these options are in place before any data source is set. The
     * log level call is static and applies to the native library as a whole.
     */
    private void initializeIjkMediaPlayer(IjkMediaPlayer mIjkMediaPlayer)
    {
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);

        /*
         "0"  --0x0000 --AV_LOG_QUIET
         "8"  --0x0008 --AV_LOG_PANIC
         "16" --0x0010 --AV_LOG_FATAL
         "24" --0x0018 --AV_LOG_ERROR
         "32" --0x0020 --AV_LOG_WARNING
         "40" --0x0028 --AV_LOG_INFO
         "48" --0x0030 --AV_LOG_VERBOSE
         "56" --0x0038 --AV_LOG_DEBUG
         "64" --0x0040 --AV_LOG_TRACE
         */

        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-all-videos", 1);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        // With start-on-prepared set to 0, playback does not begin on its own after preparation,
        // so the caller must call start().
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", -1);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "sync-av-start", 1);

        // Installs the ffmpeg yadif deinterlacing filter as the first video filter.
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "vf0", "yadif");

        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
    }

    @Override
    public String getDataSource()
    {
        // Before selection, this logs a warning and answers from the ijk player.
        String dataSource = "";
        if (mPlayerFlag < 0)
        {
            Log.w(TAG, "getDataSource should be called after onPrepared! \n");
            dataSource = mIjkMediaPlayer.getDataSource();
        }
        else
        {
            dataSource = (mPlayerFlag == 0) ? mIjkMediaPlayer.getDataSource() : mAndroidMediaPlayer.getDataSource();
        }
        return dataSource;
    }

    @Override
    public int getVideoWidth()
    {
        return mPlayerFlag < 0 ? mIjkMediaPlayer.getVideoWidth() : (mPlayerFlag == 0 ? mIjkMediaPlayer.getVideoWidth() : mAndroidMediaPlayer.getVideoWidth());
    }

    @Override
    public int getVideoHeight()
    {
        return mPlayerFlag < 0 ? mIjkMediaPlayer.getVideoHeight() : (mPlayerFlag == 0 ? mIjkMediaPlayer.getVideoHeight() : mAndroidMediaPlayer.getVideoHeight());
    }

    @Override
    public int getVideoSarNum()
    {
        int videoSarNum = 0;
        if (mPlayerFlag < 0)
        {
            Log.w(TAG, "getVideoSarNum should be called after onPrepared! \n");
            videoSarNum = mIjkMediaPlayer.getVideoSarNum();
        }
        else
        {
            videoSarNum = (mPlayerFlag == 0) ? mIjkMediaPlayer.getVideoSarNum() : mAndroidMediaPlayer.getVideoSarNum();
        }
        return videoSarNum;
    }

    @Override
    public int getVideoSarDen()
    {
        int videoSarDen = 0;
        if (mPlayerFlag < 0)
        {
            Log.w(TAG, "getVideoSarDen should be called after onPrepared! \n");
            videoSarDen = mIjkMediaPlayer.getVideoSarDen();
        }
        else
        {
            videoSarDen = (mPlayerFlag == 0) ? mIjkMediaPlayer.getVideoSarDen() : mAndroidMediaPlayer.getVideoSarDen();
        }
        return videoSarDen;
    }

    @Override
    public long getDuration()
    {
        return mPlayerFlag < 0 ? mIjkMediaPlayer.getDuration() : (mPlayerFlag == 0 ? mIjkMediaPlayer.getDuration() : mAndroidMediaPlayer.getDuration());
    }

    /**
     * Works only for a live Android player with no known duration (≤ 0) on devices that need
     * simulated position. Each call toggles an interval: the first stamps mLiveTime, and the next
     * adds the elapsed time to mPlayTime. Example: start at t=1000, then 701 at t=4000 adds 3000
     * ms. Because 701 stops the clock and 702 restarts it, buffering time is not counted.
     */
    private void calculatePlayTime() // get difference time after 701/702 or before pause/start
    {
        if ((mAndroidMediaPlayer != null && mIjkMediaPlayer == null) && getDuration() <= 0 && WsMediaDevice.needSimulatePositionByThisDevice())
        {
            if (mLiveTime == null)
            {
                mLiveTime = new Date(System.currentTimeMillis());
            }
            else
            {
                Date date = new Date(System.currentTimeMillis());
                mPlayTime = mPlayTime + date.getTime() - mLiveTime.getTime();
                mLiveTime = null;
            }
        }
    }

    /**
     * Runs from the SEEKTO_701 message posted by seekTo, and opens the 701 state unless it is
     * already open.
     */
    private void seekTo_701()
    {
        if ((mAndroidMediaPlayer != null && mIjkMediaPlayer == null) && !m701Flag) // send message
        {
            Log.d("dbg_123", "seekTo_701");
            sendInfo(701, 0);
        }
    }

    /**
     * Handles each CHECK_DEVICE poll: devices that report 704 codes use the timestamp check, and
     * all others use the position check.
     */
    private void checkDevice()
    {
        if (WsMediaDevice.needHandleCheckInfoCodeByThisDevice() && (mAndroidMediaPlayer != null && mIjkMediaPlayer == null))
        {
            checkMstar704();
        }
        else
        {
            checkPosition();
        }
    }

    /**
     * Example: 701 with mCurDate at t=0, so the first poll at 500 gives diff 500. The re-poll at
     * 2000 gives 2000, which is not > 2000, and the one at 3500 sends 702. Any 704 in between
     * moves mCurDate forward. When not in 701, or with no timestamp, polling stops.
     */
    private void checkMstar704() // simulate 702 when no 704 arrived for more than 2 seconds
    {
        if (m701Flag && mCurDate != null) // received 701, start check and send 702
        {
            Date curDate = new Date(System.currentTimeMillis());
            long diff = curDate.getTime() - mCurDate.getTime(); // check again later if diff <= 2000
            if (diff > 2000)
            {
                Log.d("dbg_123", "checkMstar704 diff = " + diff);
                sendInfo(702, 0);
            }
            else
            {
                mMyHandler.sendEmptyMessageDelayed(WSPLAYER_CHECK_DEVICE, 1500);
            }
        }
    }

    /**
     * Samples are taken every 333 ms while the position is still or has just been reset. Once it
     * advances, samples come every 50 ms, and the third consecutive advance sends 702 (count 0→1,
     * 1→2, then 702). A backward jump re-anchors. An advance outside 701 schedules nothing, so
     * polling ends.
     */
    private void checkPosition() // simulate 702 once the position keeps advancing during 701
    {
        if ((mAndroidMediaPlayer != null && mIjkMediaPlayer == null))
        {
            long pos = getPosition();
            if (m701Position == -1 || m701Position > pos)
            {
                // Reset the reference position and check again later
                m701Position = pos;
                mCheck702Count = 0;
                mMyHandler.sendEmptyMessageDelayed(WSPLAYER_CHECK_DEVICE, 333);
            }
            else if (pos > m701Position)
            {
                if (m701Flag)
                {
                    if (mCheck702Count <= 1)
                    {
                        m701Position = pos;
                        mCheck702Count++;
                        mMyHandler.sendEmptyMessageDelayed(WSPLAYER_CHECK_DEVICE, 50);
                    }
                    else
                    {
                        Log.d("dbg_123", "checkPostion m701Position = " + m701Position + " pos = " + pos + " mCheck702Count = " + mCheck702Count);
                        sendInfo(702, 0);
                        mCheck702Count = 0;
                    }
                }
            }
            else
            {
                mCheck702Count = 0;
                mMyHandler.sendEmptyMessageDelayed(WSPLAYER_CHECK_DEVICE, 333);
            }
        }
    }

    @Override
    public void start()
    {
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.start();
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.start();
            }
            else
            {
                // The interval is started only if the player is not already playing, so a repeated
                // start() cannot open a second one.
                if (!isPlaying())
                {
                    calculatePlayTime();
                }
                mAndroidMediaPlayer.start();
            }
        }
    }

    @Override
    public void stop()
    {
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.stop();
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.stop();
            }
            else
            {
                mAndroidMediaPlayer.stop();
            }
        }
    }

    @Override
    public void pause()
    {
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.pause();
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.pause();
            }
            else
            {
                // The interval is closed only if the player was playing, pairing with the guard in
                // start().
                if (isPlaying())
                {
                    calculatePlayTime();
                }
                mAndroidMediaPlayer.pause();
            }
        }
    }

    @Override
    public void release()
    {
        // Only pending release messages are removed here, because both players are released
        // directly below.
        mMyHandler.removeMessages(WSPLAYER_RELESE_ANDROIDPLAYER);
        mMyHandler.removeMessages(WSPLAYER_RELESE_IJKPLAYER);

        if (mAndroidMediaPlayer != null)
        {
            mAndroidMediaPlayer.release();
            mAndroidMediaPlayer = null;
        }

        if (mIjkMediaPlayer != null)
        {
            mIjkMediaPlayer.release();
            mIjkMediaPlayer = null;
        }

        resetListeners();
        mPlayerSelector = null;
        // After this the players and handler are null, so the wrapper cannot be used again.
        mMyHandler = null;

        mPlayerFlag = -1;
        mSourceType = -1;
        mContext = null;
        mPath = null;
        mFd = null;
        mHeaders = null;
        mUri = null;
    }

    /**
     * Resets whichever players still exist and drops client listeners, but keeps mPlayerFlag and
     * the saved source fields.
     */
    @Override
    public void reset()
    {
        if (mAndroidMediaPlayer != null)
        {
            mAndroidMediaPlayer.reset();
        }

        if (mIjkMediaPlayer != null)
        {
            mIjkMediaPlayer.reset();
        }

        resetListeners();
    }

    @Override
    public void seekTo(long msec)
    {
        // Before selection, the seek is dropped with only a warning.
        if (mPlayerFlag < 0)
        {
            Log.w(TAG, "seekTo should be called after onPrepared! \n");
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.seekTo(msec);
            }
            else
            {
                if (WsMediaDevice.needHandleSeek701_702ByThisDevice())
                {
                    // The 701 is posted rather than sent directly, so it reaches the client from
                    // the handler thread after the seek has been issued.
                    mSeekCount++;
                    mMyHandler.sendEmptyMessage(WSPLAYER_SEEKTO_701);
                    Log.d("dbg_123", "seekTo Position = " + msec + " mSeekCount = " + mSeekCount);
                }
                mAndroidMediaPlayer.seekTo(msec);
            }
        }

        // Runs on every path, including the dropped seek, so checkPosition re-anchors at its next
        // sample.
        m701Position = -1; // initiate mstar position in the beginning(seekto) and end(onSeekComplete)
    }

    @Override
    public long getCurrentPosition()
    {
        long curPos = 0;
        if (mPlayerFlag < 0)
        {
            curPos = mIjkMediaPlayer.getCurrentPosition();
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                curPos = mIjkMediaPlayer.getCurrentPosition();
            }
            else
            {
                // Live Android playback on flagged devices reports simulated time instead of the
                // player's position. Example: mPlayTime 3000 with an interval that started 1500 ms
                // ago gives 4500. If no interval is running, only mPlayTime is reported.
                if (getDuration() <= 0 && WsMediaDevice.needSimulatePositionByThisDevice())
                {
                    long time = 0;
                    if (mLiveTime != null)
                    {
                        Date date = new Date(System.currentTimeMillis());
                        time = date.getTime() - mLiveTime.getTime();
                    }
                    curPos = mPlayTime + time;
                }
                else
                {
                    curPos = mAndroidMediaPlayer.getCurrentPosition();
                }
            }
        }
        return curPos;
    }

    @Override
    public boolean isPlaying()
    {
        return mPlayerFlag < 0 ? mIjkMediaPlayer.isPlaying() : (mPlayerFlag == 0 ? mIjkMediaPlayer.isPlaying() : mAndroidMediaPlayer.isPlaying());
    }

    @Override
    public void setLooping(boolean isLooping)
    {
        // Before selection, both players receive the setting, so whichever one survives already
        // has it. The same pattern is used for wake mode, logging, stream type, background mode
        // and volume.
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setLooping(isLooping);
            mAndroidMediaPlayer.setLooping(isLooping);
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setLooping(isLooping);
            }
            else
            {
                mAndroidMediaPlayer.setLooping(isLooping);
            }
        }
    }

    @Override
    public boolean isLooping()
    {
        return mPlayerFlag < 0 ? mIjkMediaPlayer.isLooping() : (mPlayerFlag == 0 ? mIjkMediaPlayer.isLooping() : mAndroidMediaPlayer.isLooping());
    }

    @Override
    public boolean isPlayable()
    {
        return mPlayerFlag < 0 ? mIjkMediaPlayer.isPlayable() : (mPlayerFlag == 0 ? mIjkMediaPlayer.isPlayable() : mAndroidMediaPlayer.isPlayable());
    }

    @Override
    public void setWakeMode(Context context, int mode)
    {
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setWakeMode(context, mode);
            mAndroidMediaPlayer.setWakeMode(context, mode);
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setWakeMode(context, mode);
            }
            else
            {
                mAndroidMediaPlayer.setWakeMode(context, mode);
            }
        }
    }

    @Override
    public void setLogEnabled(boolean enabled)
    {
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setLogEnabled(enabled);
            mAndroidMediaPlayer.setLogEnabled(enabled);
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setLogEnabled(enabled);
            }
            else
            {
                mAndroidMediaPlayer.setLogEnabled(enabled);
            }
        }
    }

    @Override
    public void setAudioStreamType(int streamtype)
    {
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setAudioStreamType(streamtype);
            mAndroidMediaPlayer.setAudioStreamType(streamtype);
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setAudioStreamType(streamtype);
            }
            else
            {
                mAndroidMediaPlayer.setAudioStreamType(streamtype);
            }
        }
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground)
    {
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setKeepInBackground(keepInBackground);
            mAndroidMediaPlayer.setKeepInBackground(keepInBackground);
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setKeepInBackground(keepInBackground);
            }
            else
            {
                mAndroidMediaPlayer.setKeepInBackground(keepInBackground);
            }
        }
    }

    //////////////////////////////////////////
    // setListeners final public void
    //////////////////////////////////////////
    @Override
    public final void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener)
    {
        // Stores the client's listener and registers the wrapper, on both players before selection
        // and on the active one after it. The wrapper reads the field when an event fires, so
        // replacing the listener later takes effect immediately.
        mOnPreparedListener = listener;
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setOnPreparedListener(WsOnPreparedListener);
            mAndroidMediaPlayer.setOnPreparedListener(WsOnPreparedListener);
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setOnPreparedListener(WsOnPreparedListener);
            }
            else
            {
                mAndroidMediaPlayer.setOnPreparedListener(WsOnPreparedListener);
            }
        }
    }

    @Override
    public final void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener)
    {
        mOnCompletionListener = listener;
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setOnCompletionListener(WsOnCompletionListener);
            mAndroidMediaPlayer.setOnCompletionListener(WsOnCompletionListener);
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setOnCompletionListener(WsOnCompletionListener);
            }
            else
            {
                mAndroidMediaPlayer.setOnCompletionListener(WsOnCompletionListener);
            }
        }
    }

    @Override
    public final void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener)
    {
        mOnBufferingUpdateListener = listener;
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setOnBufferingUpdateListener(WsOnBufferingUpdateListener);
            mAndroidMediaPlayer.setOnBufferingUpdateListener(WsOnBufferingUpdateListener);
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setOnBufferingUpdateListener(WsOnBufferingUpdateListener);
            }
            else
            {
                mAndroidMediaPlayer.setOnBufferingUpdateListener(WsOnBufferingUpdateListener);
            }
        }
    }

    @Override
    public final void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener)
    {
        mOnSeekCompleteListener = listener;
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setOnSeekCompleteListener(WsOnSeekCompleteListener);
            mAndroidMediaPlayer.setOnSeekCompleteListener(WsOnSeekCompleteListener);
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setOnSeekCompleteListener(WsOnSeekCompleteListener);
            }
            else
            {
                mAndroidMediaPlayer.setOnSeekCompleteListener(WsOnSeekCompleteListener);
            }
        }
    }

    @Override
    public final void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener)
    {
        mOnVideoSizeChangedListener = listener;
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setOnVideoSizeChangedListener(WsOnVideoSizeChangedListener);
            mAndroidMediaPlayer.setOnVideoSizeChangedListener(WsOnVideoSizeChangedListener);
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setOnVideoSizeChangedListener(WsOnVideoSizeChangedListener);
            }
            else
            {
                mAndroidMediaPlayer.setOnVideoSizeChangedListener(WsOnVideoSizeChangedListener);
            }
        }
    }

    @Override
    public final void setOnErrorListener(IMediaPlayer.OnErrorListener listener)
    {
        mOnErrorListener = listener;
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setOnErrorListener(WsOnErrorListener);
            mAndroidMediaPlayer.setOnErrorListener(WsOnErrorListener);
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setOnErrorListener(WsOnErrorListener);
            }
            else
            {
                mAndroidMediaPlayer.setOnErrorListener(WsOnErrorListener);
            }
        }
    }

    @Override
    public final void setOnInfoListener(IMediaPlayer.OnInfoListener listener)
    {
        mOnInfoListener = listener;
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setOnInfoListener(WsOnInfoListener);
            mAndroidMediaPlayer.setOnInfoListener(WsOnInfoListener);
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setOnInfoListener(WsOnInfoListener);
            }
            else
            {
                mAndroidMediaPlayer.setOnInfoListener(WsOnInfoListener);
            }
        }
    }

    @Override
    public void setSurface(Surface surface)
    {
        // Before selection, neither player receives the surface, unlike setDisplay, which sets it
        // on both.
        if (mPlayerFlag < 0)
        {
            Log.w(TAG, "setSurface should be called after onPrepared! \n");
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setSurface(surface);
            }
            else
            {
                mAndroidMediaPlayer.setSurface(surface);
            }
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn)
    {
        if (mPlayerFlag < 0)
        {
            Log.w(TAG, "setScreenOnWhilePlaying should be called after onPrepared! \n");
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setScreenOnWhilePlaying(screenOn);
            }
            else
            {
                mAndroidMediaPlayer.setScreenOnWhilePlaying(screenOn);
            }
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException
    {
        // Before selection, only the ijk player gets the source; the arguments are saved with type
        // 1 for replay on the Android player if it is chosen.
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setDataSource(context, uri, headers);
            mSourceType = 1;
            mContext = context;
            mUri = uri;
            mHeaders = headers;
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setDataSource(context, uri, headers);
            }
            else
            {
                mAndroidMediaPlayer.setDataSource(context, uri, headers);
            }
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri)
    {
        // Saved as type 0 for replay on the Android player.
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setDataSource(context, uri);
            mSourceType = 0;
            mContext = context;
            mUri = uri;
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setDataSource(context, uri);
            }
            else
            {
                mAndroidMediaPlayer.setDataSource(context, uri);
            }
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh)
    {
        // Both players get the holder before selection. The selector then detaches it from
        // whichever player is dropped.
        if (mPlayerFlag < 0)
        {
            mAndroidMediaPlayer.setDisplay(sh);
            mIjkMediaPlayer.setDisplay(sh);
            Log.w(TAG, "setDisplay should be called after onPrepared! \n");
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setDisplay(sh);
            }
            else
            {
                mAndroidMediaPlayer.setDisplay(sh);
            }
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException
    {
        // The descriptor is saved as type 2 and replayed on the Android player if it is chosen.
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setDataSource(fd);
            mSourceType = 2;
            mFd = fd;
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setDataSource(fd);
            }
            else
            {
                mAndroidMediaPlayer.setDataSource(fd);
            }
        }
    }

    @Override
    public void setDataSource(String path) throws IOException
    {
        // The path is saved as type 3 for replay.
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setDataSource(path);
            mSourceType = 3;
            mPath = path;
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setDataSource(path);
            }
            else
            {
                mAndroidMediaPlayer.setDataSource(path);
            }
        }
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource)
    {
        // Both players receive this source directly; no source type is recorded, so a later switch
        // replays nothing.
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setDataSource(mediaDataSource);
            mAndroidMediaPlayer.setDataSource(mediaDataSource);
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setDataSource(mediaDataSource);
            }
            else
            {
                mAndroidMediaPlayer.setDataSource(mediaDataSource);
            }
        }
    }

    @Override
    public void prepareAsync()
    {
        // Before selection, only the ijk player prepares; the Android player is prepared by the
        // WSPLAYER_SWITCHTO_MP handler if it is chosen.
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.prepareAsync();
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.prepareAsync();
            }
            else
            {
                mAndroidMediaPlayer.prepareAsync();
            }
        }
    }

    @Override
    public int getAudioSessionId()
    {
        int audioSessionId = 0;
        // Before selection, this logs a warning and answers from the ijk player; getMediaInfo and
        // getTrackInfo below do the same.
        if (mPlayerFlag < 0)
        {
            Log.w(TAG, "getAudioSessionId should be called after onPrepared! \n");
            audioSessionId = mIjkMediaPlayer.getAudioSessionId();
        }
        else
        {
            audioSessionId = (mPlayerFlag == 0) ? mIjkMediaPlayer.getAudioSessionId() : mAndroidMediaPlayer.getAudioSessionId();
        }
        return audioSessionId;
    }

    @Override
    public MediaInfo getMediaInfo()
    {
        MediaInfo mediaInfo = null;
        if (mPlayerFlag < 0)
        {
            Log.w(TAG, "getMediaInfo should be called after onPrepared! \n");
            mediaInfo = mIjkMediaPlayer.getMediaInfo();
        }
        else
        {
            mediaInfo = (mPlayerFlag == 0) ? mIjkMediaPlayer.getMediaInfo() : mAndroidMediaPlayer.getMediaInfo();
        }
        return mediaInfo;
    }

    @Override
    public ITrackInfo[] getTrackInfo()
    {
        ITrackInfo[] trackInfo = null;
        if (mPlayerFlag < 0)
        {
            Log.w(TAG, "getTrackInfo should be called after onPrepared! \n");
            trackInfo = mIjkMediaPlayer.getTrackInfo();
        }
        else
        {
            trackInfo = (mPlayerFlag == 0) ? mIjkMediaPlayer.getTrackInfo() : mAndroidMediaPlayer.getTrackInfo();
        }
        return trackInfo;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume)
    {
        if (mPlayerFlag < 0)
        {
            mIjkMediaPlayer.setVolume(leftVolume, rightVolume);
            mAndroidMediaPlayer.setVolume(leftVolume, rightVolume);
        }
        else
        {
            if (mPlayerFlag == 0)
            {
                mIjkMediaPlayer.setVolume(leftVolume, rightVolume);
            }
            else
            {
                mAndroidMediaPlayer.setVolume(leftVolume, rightVolume);
            }
        }
    }

}
