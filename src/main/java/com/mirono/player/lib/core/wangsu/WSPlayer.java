/*
 * Adapts an IWsMediaPlayer from WsPlayerSdk to the AdPlayer base class. Callers first pass the ids
 * and an init listener to setVideoParams. initPlayer then creates the SDK player, but only when
 * that listener reports success, and attaches the anonymous listeners below. su_originalPrepare
 * builds a black FrameLayout inside mMironoMediaPlayer and asks the SDK to prepare the ids
 * asynchronously, while the other su_original hooks forward playback calls and do nothing if no
 * SDK player exists. SDK callbacks update mCurrentStatus and route prepared, completion, error and
 * buffering events through the ad event listener when one is set, otherwise straight to the base
 * notify methods.
 */
package com.mirono.player.lib.core.wangsu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pridelix.wsplayersdk.WsPlayerSdk;
import com.pridelix.wsplayersdk.player.BitStream;
import com.pridelix.wsplayersdk.player.ISdkError;
import com.pridelix.wsplayersdk.player.IWsMediaPlayer;
import com.cylalor.tv.common.ap.Ad;
import com.cylalor.tv.common.utils.DisplayManager;
import com.cylalor.tv.common.utils.LogUtil;
import com.mirono.player.lib.core.ad.AdPlayer;
import com.mirono.player.lib.core.interfaces.IPlayReport;
import com.mirono.player.lib.core.interfaces.IPlayer;

import java.util.List;

public class WSPlayer extends AdPlayer {

    private String videoId = null;
    private String dramaId = null;
    /**
     * Requested bitstream; while it is null, getDefaultBitstream is never run and the SDK keeps
     * its own choice.
     */
    private BitStream defaultResolution = null;
    /**
     * Bitstream actually applied from the playable list. It is cleared only by releaseNoRecycle,
     * not before each scan.
     */
    private BitStream defaultBitStream = null;
    private List<BitStream> mBitStreamList = null;
    private List<BitStream> mVipBitStreamList = null;
    /**
     * Last entries from the playable list whose getValue() is 1, 2 and 4. They are used as
     * fallbacks and are never reset, so they can keep entries from an earlier list.
     */
    private BitStream bitStream320p = null;
    private BitStream bitStream480p = null;
    private BitStream bitStream720p = null;

    private IWsMediaPlayer mIWsMediaPlayer;
    /**
     * Container handed to the SDK as its rendering parent. It is recreated on every prepare and
     * resized by changeVideoSize.
     */
    private FrameLayout mWindowedParent = null;
    /**
     * Current size of mWindowedParent, read by isFullScreen.
     */
    private RelativeLayout.LayoutParams mLayoutParams = null;

    private IWsMediaPlayer.OnHeaderTailerInfoListener mHeaderTailerInfoListener = new IWsMediaPlayer.OnHeaderTailerInfoListener() {
        @Override
        public void onHeaderTailerInfoReady(IWsMediaPlayer iWsMediaPlayer, long sHeaderDurationMs, long sTailerDurationMs) {
                LogUtil.d("WSPlayer->onHeaderTailerInfoReady, " + sHeaderDurationMs + ", " + sTailerDurationMs);
            }
     };

    private IWsMediaPlayer.OnBitStreamInfoListener mBitStreamInfoListener = new IWsMediaPlayer.OnBitStreamInfoListener() {
        @Override
        public void onPlayableVipBitStreamListUpdate(IWsMediaPlayer iWsMediaPlayer, List<BitStream> bitStreamList) {
                LogUtil.d("WSPlayer->onPlayableVipBitStreamListUpdate, defaultResolution = " + defaultResolution);
                if (bitStreamList != null) {
                    for (int i = 0; i < bitStreamList.size(); i++) {
                        LogUtil.d("WSPlayer->onPlayableVipBitStreamListUpdate, " + bitStreamList.get(i).toString());
                    }
                }
                // Kept only so onBitStreamSelected can report it alongside the normal list.
                mVipBitStreamList = bitStreamList;
            }

        @Override
        public void onPlayableBitStreamListUpdate(IWsMediaPlayer iWsMediaPlayer, List<BitStream> bitStreamList) {
                LogUtil.d("WSPlayer->onPlayableBitStreamListUpdate, defaultResolution = " + defaultResolution);
                if (bitStreamList != null) {
                    for (int i = 0; i < bitStreamList.size(); i++) {
                        LogUtil.d("WSPlayer->onPlayableBitStreamListUpdate, " + bitStreamList.get(i).toString());
                    }
                }
                mBitStreamList = bitStreamList;
                // Selection runs on every list update, so a later update can apply a bitstream
                // again.
                if (mBitStreamList != null && defaultResolution != null) {
                    getDefaultBitstream();
                }
            }

        @Override
        public void onBitStreamSelected(IWsMediaPlayer iWsMediaPlayer, BitStream BitStream) {
                LogUtil.d("WSPlayer->onBitStreamSelected, currentBitStream = " + BitStream.toString());
                // Reports both lists as they stood at the last updates, together with the
                // bitstream just selected.
                mMironoMediaPlayerListener.onResolution(mBitStreamList, mVipBitStreamList,
						BitStream);
            }
    };

    private IWsMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IWsMediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(IWsMediaPlayer iWsMediaPlayer, int width, int height, int widthScaleNumber, int heightScaleNumber) {
            LogUtil.d("WSPlayer->onVideoSizeChanged, " + width + ", " + height + ", "
                    + widthScaleNumber + ", " + heightScaleNumber);
        }
    };

    private IWsMediaPlayer.OnStateChangedListener mStateChangedListener = new IWsMediaPlayer.OnStateChangedListener() {
        @Override
        public void onStopped(IWsMediaPlayer iWsMediaPlayer) {
            LogUtil.d("WSPlayer->onStopped");
        }

        @Override
        public void onStarted(IWsMediaPlayer iWsMediaPlayer) {
            LogUtil.d("WSPlayer->onStarted");
        }

        @Override
        public void onPrepared(IWsMediaPlayer iWsMediaPlayer) {
            LogUtil.d("WSPlayer->onPrepared");
            // Status must change before the task runs, so that notifyInfo and onError see
            // Prepared.
            mCurrentStatus = IPlayer.Status.Prepared;
            final Runnable com_app_task_prepared = new Runnable() {
                @Override
                public void run() {
                    notifyOnPrepared();
                }
            };
			// When an ad listener exists it receives the runnable instead of this code running it,
			// and notifyOnPrepared happens only if that listener runs it.
			if (mMironoAdEventListener != null) {
				mMironoAdEventListener.onPrepared(com_app_task_prepared);
			} else {
				com_app_task_prepared.run();
			}

        }

        @Override
        public void onPaused(IWsMediaPlayer iWsMediaPlayer) {
            LogUtil.d("WSPlayer->onPaused");
        }

        @Override
        public boolean onError(IWsMediaPlayer iWsMediaPlayer, ISdkError iSdkError) {
            LogUtil.d("WSPlayer->onError, " + iSdkError.getDetailType());
            // Errors in IDLE return true with no notification. Preparing, Prepared and Playing
            // forward the error to the ad listener. It passes -1001 for both codes, whatever the
            // SDK detail type.
            if (mCurrentStatus==IPlayer.Status.IDLE) {
                return true;
            } else if (mCurrentStatus == IPlayer.Status.Preparing
                    || mCurrentStatus==IPlayer.Status.Prepared
                    || mCurrentStatus==IPlayer.Status.Playing) {
    			// The ad listener's onError requires a task, so an empty one is passed.
    			final Runnable appTask = new Runnable() {

                    @Override
                    public void run() {
                    }
                };
    			if (mMironoAdEventListener != null) {
                    mMironoAdEventListener.onError(appTask, -1001, -1001);

                } else {
                    appTask.run();
                }

                // Statuses not listed, including paused ones, also fall through and return false.
                return false;
            }
            return false;
        }

        @Override
        public void onCompleted(IWsMediaPlayer iWsMediaPlayer) {
            LogUtil.d("WSPlayer->onCompleted");
            // Clears mPreviewTime only after listeners have been told of completion.
            final Runnable com_app_task_completion = new Runnable() {

                @Override
                public void run() {
                    notifyOnCompletion();
                    mPreviewTime = 0;
                }
            };
			if (mMironoAdEventListener != null) {
				mMironoAdEventListener.onCompletion(com_app_task_completion);
			} else {
				com_app_task_completion.run();
			}
        }

    };

    private IWsMediaPlayer.OnBitStreamChangeListener mBitStreamChangeListener = new IWsMediaPlayer.OnBitStreamChangeListener() {
        @Override
        public void OnBitStreamChanging(BitStream from, BitStream to) {
            LogUtil.d("WSPlayer->OnBitStreamChanging, " + from.toString() + "->" + to.toString());
        }

        @Override
        public void OnBitStreamChanged(BitStream currentBitStream) {
            LogUtil.d("WSPlayer->OnBitStreamChanged, " + currentBitStream.toString());
        }
    };

    private IWsMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new IWsMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IWsMediaPlayer iWsMediaPlayer) {
            LogUtil.d("WSPlayer->onSeekComplete");
            // Goes straight to the base notify method, without passing through the ad listener.
            notifyOnSeekComplete();
        }
    };

    private IWsMediaPlayer.OnBufferChangedListener mOnBufferChangedListener = new IWsMediaPlayer.OnBufferChangedListener() {
        @Override
        public void onCacheUpdate(IWsMediaPlayer mp, int percent) {
        }

        @Override
        public void onBufferUpdate(IWsMediaPlayer mp, int percent) {
            LogUtil.d("WSPlayer->onBufferUpdate");
        }

        @Override
        public void onBufferStart(IWsMediaPlayer mp) {
            LogUtil.d("WSPlayer->onBufferStart");
            // Buffer start and end reuse the same code for both arguments: 701 for start, 702 for
            // end. notifyInfo drops both unless playing.
            notifyInfo(701, 701);
        }

        @Override
        public void onBufferEnd(IWsMediaPlayer mp) {
            LogUtil.d("WSPlayer->onBufferEnd");
            notifyInfo(702, 702);
        }
    };

    private OnWangsuInitListener onWangsuInitListener = null;

    /**
     * Convenience form with no default resolution, so no bitstream is selected automatically.
     */
    public void setVideoParams(String videoId, String dramaId, OnWangsuInitListener onWangsuInitListener) {
        setVideoParams(videoId, dramaId, null, onWangsuInitListener);
    }

    /**
     * Must be called before initPlayer, because init reads onWangsuInitListener and creates
     * nothing while it is null.
     */
    public void setVideoParams(String videoId, String dramaId, BitStream defaultResolution, OnWangsuInitListener onWangsuInitListener) {
        this.videoId = videoId;
        this.dramaId = dramaId;
        this.defaultResolution = defaultResolution;
        this.onWangsuInitListener = onWangsuInitListener;
    }

	@Override
	public void initPlayer(com.mirono.player.lib.core.MironoMediaPlayer vv,
			Context context,
			com.mirono.player.lib.core.MironoMediaPlayerListener l,
			IPlayReport iPlayReport) {
        // The SDK player must exist before the base class initialises, since the base may call the
        // su_original hooks.
        init(context);
		super.initPlayer(vv, context, l, iPlayReport);
	}

    private void init(Context context) {
        LogUtil.d("WSPlayer->init, onWangsuInitListener " + (onWangsuInitListener == null ? "= null": "!= null"));
        boolean isWangsuInitSuccess = false;
        if (onWangsuInitListener != null) {
            isWangsuInitSuccess = onWangsuInitListener.isWangsuInitSuccess();
        }
        LogUtil.d("WSPlayer->init, mIWsMediaPlayer " + (mIWsMediaPlayer == null ? "= null":"!= null")
                + ", isWangsuInitSuccess = " + isWangsuInitSuccess);

        // Creates at most one SDK player. A later call reuses it until releaseNoRecycle sets it
        // back to null. If the SDK reports failure, mIWsMediaPlayer stays null and every hook
        // below becomes a no-op.
        if (mIWsMediaPlayer == null && isWangsuInitSuccess) {
            mIWsMediaPlayer = WsPlayerSdk.getInstance().createMediaPlayer(context);
            mIWsMediaPlayer.setOnBufferChangedListener(mOnBufferChangedListener);
            mIWsMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
            mIWsMediaPlayer.setOnBitStreamChangeListener(mBitStreamChangeListener);
            mIWsMediaPlayer.setOnStateChangedListener(mStateChangedListener);
            mIWsMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mIWsMediaPlayer.setOnBitStreamInfoListener(mBitStreamInfoListener);
            mIWsMediaPlayer.setOnHeaderTailerInfoListener(mHeaderTailerInfoListener);
        }
    }

	/**
	 * Info events reach the ad listener and the base only while status is Playing. Buffering
	 * during Preparing or Prepared is dropped.
	 */
	private void notifyInfo(int arg1, int arg2) {
		if (mCurrentStatus == IPlayer.Status.Playing) {
			if (mMironoAdEventListener != null) {
				mMironoAdEventListener.onInfo(arg1, arg2);
			}
			notifyOnInfo(arg1, arg2);
		}
	}

    @Override
    public void setLooping(boolean l) {
        LogUtil.d("WSPlayer->setLooping");
    }

    @Override
    public int getVideoHeight() {
        int videoHeight = 0;
        LogUtil.d("WSPlayer->getVideoHeight");
        return videoHeight;
    }

    @Override
    public int getVideoWidth() {
        int videoWidth = 0;
        LogUtil.d("WSPlayer->getVideoWidth");
        return videoWidth;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        LogUtil.d("WSPlayer->setVolume");
    }

    @Override
    public void recycle() {

    }

    @Override
    public void release() {
        LogUtil.d("WSPlayer->release");
        // The base releases first, then the SDK player is torn down, then recycle runs (empty
        // here).
        super.release();
        releaseNoRecycle();
        recycle();
    }

    @Override
    public void releaseNoRecycle() {
        LogUtil.d("WSPlayer->releaseNoRecycle");
        // Also clears the default selection, so the next player built by init picks its bitstream
        // afresh. The 320p, 480p and 720p fields are not cleared.
        if (mIWsMediaPlayer != null) {
            mIWsMediaPlayer.release();
            mIWsMediaPlayer = null;
            defaultResolution = null;
            defaultBitStream = null;
        }
    }

    @Override
    protected void su_originalSeek(int time) {
        LogUtil.d("WSPlayer->su_originalSeek");
        // A duration of -1 from the SDK blocks the seek, as when nothing is loaded yet.
        if (mIWsMediaPlayer != null && mIWsMediaPlayer.getDuration() != -1) {
            mIWsMediaPlayer.seekTo(time);
        }
    }

    @Override
    protected void su_originalStop() {
        LogUtil.d("WSPlayer->su_originalStop");
        if (mIWsMediaPlayer != null) {
            mIWsMediaPlayer.stop();
        }
    }

    @Override
    protected void su_originalInit(Context context) {
        LogUtil.d("WSPlayer->su_originalInit");
    }

    @Override
    protected void su_originalPrepare(Ad ad) {
        LogUtil.d("WSPlayer->su_originalPrepare, videoId = " + videoId + ", dramaId = " + dramaId);

        // Any earlier container is removed before a fresh black full-size one is added.
        // mLayoutParams therefore starts as MATCH_PARENT on each prepare.
        mMironoMediaPlayer.removeAllViews();
        mWindowedParent = new FrameLayout(mContext);
        mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mWindowedParent.setBackgroundColor(Color.BLACK);
        mMironoMediaPlayer.addView(mWindowedParent, mLayoutParams);

        // Without a player or with an empty id, the container is still shown but nothing is
        // prepared and no SDK callback follows.
        if (mIWsMediaPlayer != null
                && !TextUtils.isEmpty(videoId)
                && !TextUtils.isEmpty(dramaId)) {
            mIWsMediaPlayer.setContainer(mWindowedParent);
            // Both ids must be decimal long values, since Long.valueOf throws
            // NumberFormatException otherwise.
            mIWsMediaPlayer.setData(Long.valueOf(videoId), Long.valueOf(dramaId));
            mIWsMediaPlayer.prepareAsync();
        }
    }

    @Override
    protected void su_originalPrepare(String currentVideoPath) {

    }

    @Override
    protected void su_originalStart() {
        // Skips start while the SDK already reports playing.
        if (mIWsMediaPlayer != null && !mIWsMediaPlayer.isPlaying()) {
            mIWsMediaPlayer.start();
        }
    }

    @Override
    protected void su_originalPause() {
        if (mIWsMediaPlayer != null) {
            mIWsMediaPlayer.pause();
        }
    }

    @Override
    protected void su_originalReset() {

    }

    @Override
    protected int su_originalGetDuration() {
        int duration = 0;
        if (mIWsMediaPlayer != null) {
            // The SDK returns a long, which is narrowed to int. A value past Integer.MAX_VALUE
            // milliseconds, about 24.8 days, would wrap negative.
            duration = (int) mIWsMediaPlayer.getDuration();
        }
        return duration;
    }

    @Override
    protected int su_originalGetCurrentPosition() {
        int currentPistion = 0;
        if (mIWsMediaPlayer != null) {
            currentPistion = (int) mIWsMediaPlayer.getCurrentPosition();
        }
        return currentPistion;
    }

    @Override
    protected boolean isLive() {
        return false;
    }

    /**
     * Public so callers can switch bitstream by hand. It is ignored before init creates the
     * player.
     */
    public void setVideoBitstream(BitStream bitStream) {
        if (mIWsMediaPlayer != null) {
            mIWsMediaPlayer.setVideoBitstream(bitStream);
        }
    }

    /**
     * Needs both mBitStreamList and defaultResolution non-null, which the caller checks. One pass
     * records the entries with values 1, 2 and 4, plus the entry whose value equals the requested
     * one. If none equals it, a fallback is picked by requested value. A request of 4 tries 2,
     * then 1. A request of 2 tries 1, then 4. A request of 1 tries 4, then 2. For example,
     * requesting 4 against a list holding values 1 and 2 applies the value-2 entry. Any other
     * requested value with no exact match leaves the bitstream unchanged.
     */
    private void getDefaultBitstream() {
        LogUtil.d("WSPlayer->getDefaultBitstream, defaultResolution = " + defaultResolution);
        for (BitStream bitStream : mBitStreamList) {
            if (bitStream.getValue() == 1) {
                bitStream320p = bitStream;
            } else if (bitStream.getValue() == 2) {
                bitStream480p = bitStream;
            } else if (bitStream.getValue() == 4) {
                bitStream720p = bitStream;
            }
            // With duplicate values, the last matching entry wins.
            if (bitStream.getValue() == defaultResolution.getValue()) {
                defaultBitStream = bitStream;
            }
        }
        LogUtil.d("WSPlayer->getDefaultBitstream, defaultBitStream = " + defaultBitStream);
        if (defaultBitStream != null) {
            setVideoBitstream(defaultBitStream);
        } else {
            if (defaultResolution.getValue() == 4) {
                if (bitStream480p != null) {
                    defaultBitStream = bitStream480p;
                } else if (bitStream320p != null) {
                    defaultBitStream = bitStream320p;
                }
            } else if (defaultResolution.getValue() == 2) {
                if (bitStream320p != null) {
                    defaultBitStream = bitStream320p;
                } else if (bitStream720p != null) {
                    defaultBitStream = bitStream720p;
                }
            } else if (defaultResolution.getValue() == 1) {
                if (bitStream720p != null) {
                    defaultBitStream = bitStream720p;
                } else if (bitStream480p != null) {
                    defaultBitStream = bitStream480p;
                }
            }
            LogUtil.d("WSPlayer->getDefaultBitstream, defaultBitStream = " + defaultBitStream);
            if (defaultBitStream != null) {
                setVideoBitstream(defaultBitStream);
            }
        }
    }

    @Override
    protected void changeVideoSize(int width, int height) {
        LogUtil.d("WSPlayer->changeVideoSize, width = " + width + ", height = " + height);
        // Does nothing before the first prepare has created the container.
        if (mWindowedParent != null) {
            mLayoutParams = new RelativeLayout.LayoutParams(width, height);
            // The new fixed size is centred in the parent. From then on isFullScreen compares it
            // against the screen size instead of MATCH_PARENT.
            mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mWindowedParent.setLayoutParams(mLayoutParams);
        }
    }

    @Override
    public boolean isFullScreen() {
        boolean result = false;
        int width = DisplayManager.GetInstance().getScreenWidth();
        int height = DisplayManager.GetInstance().getScreenHeight();
        if (mLayoutParams != null) {
            int w = mLayoutParams.width;
            int h = mLayoutParams.height;
            LogUtil.d("WSPlayer->isFullScreen, w = " + w + ", h = " + h + ", width = " + width + ", height = " + height);
            // Full screen means the container matches the screen size exactly, or fills its parent
            // on both axes. It is true right after prepare and false before any prepare, when
            // mLayoutParams is null.
            if ((width == w && height == h)
                    || (RelativeLayout.LayoutParams.MATCH_PARENT == w && RelativeLayout.LayoutParams.MATCH_PARENT == h)) {
                result = true;
            }
        } else {
            LogUtil.d("WSPlayer->isFullScreen, mSurfaceViewLayoutParams == null");
        }
        return result;
    }

}
