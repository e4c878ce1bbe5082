/*
 * Adapts the ijkplayer engine to the BasePlayer contract. initPlayer builds and configures the
 * native player, and prepare creates one SurfaceView inside mMironoMediaPlayer before starting an
 * asynchronous load. Engine callbacks arrive through StandardPlayerListener and are forwarded to
 * BasePlayer's notify methods. mCurrentStatus, shared with the base class, is updated both by the
 * control methods and by those callbacks. prepare reads mContext and mMironoMediaPlayer but does
 * not set them, so initPlayer has to run before it.
 */
package com.vo.yunsdk.sdk0.player.yun;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.vo.yunsdk.sdk0.log.YunLogUtil;
import com.vo.yunsdk.sdk0.log.upload.UpLoadLogManger;
import com.vo.yunsdk.sdk0.player.VolMediaPlayerListener;
import com.vo.yunsdk.sdk0.player.MironoMediaPlayer;
import com.vo.yunsdk.sdk0.player.base.BasePlayer;
import com.vo.yunsdk.sdk0.player.interfaces.IPlayReport;
import com.vo.yunsdk.sdk0.player.interfaces.IPlayer;
import com.vo.yunsdk.sdk0.util.SdkUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer extends BasePlayer {

	/**
	 * Null until initMediaPlayer runs and again after release; doPrepare rebuilds it when null,
	 * and every control method skips the engine call while it is null.
	 */
	private IMediaPlayer mMediaPlayer = null;

	/**
	 * Created on the first prepare and never discarded; recycle only hides it, so later prepares
	 * reuse the same view.
	 */
	private SurfaceView mSurfaceView = null;

	/**
	 * Set to null by surfaceDestroyed, which is why every setDisplay call checks it first.
	 */
	private SurfaceHolder mSurfaceHolder = null;

	private String mPlayUrl = null;

	/**
	 * The type Standard player listener.
	 *
	 * MediaPlayer listener that implements the buffering, completion, error,
	 * info, prepared, seek and video size listeners.
	 */
	public class StandardPlayerListener implements
			IMediaPlayer.OnBufferingUpdateListener,
			IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
			IMediaPlayer.OnInfoListener,
			IMediaPlayer.OnPreparedListener,
			IMediaPlayer.OnSeekCompleteListener,
			IMediaPlayer.OnVideoSizeChangedListener {

		public void onBufferingUpdate(IMediaPlayer mp, int percent) {
			IjkPlayer.this.notifyOnBufferingUpdate(percent);
		}

		public void onCompletion(IMediaPlayer mp) {
			YunLogUtil.d("MediaPlayer-->onCompletion, mCurrentStatus = "
					+ String.valueOf(mCurrentStatus));
			// getCurrentPosition can also raise completion, so an engine completion is not
			// forwarded again once the status is already Completed.
			if (mCurrentStatus != IPlayer.Status.Completed) {
				IjkPlayer.this.notifyOnCompletion();
			}
		}

		public boolean onError(IMediaPlayer mp, int what, int extra) {
			YunLogUtil.d("MediaPlayer-->onError-->what-->" + what + "-->extra-->" + extra);
			boolean ret = true;
			// An error that arrives while the status is IDLE is treated as handled: the status is
			// left as it is and no listener is told.
			if (mCurrentStatus == IPlayer.Status.IDLE) {
				ret = true;
			} else {
				mCurrentStatus = IPlayer.Status.Error;
				// The listeners' boolean answer goes back to the engine as whether the error was
				// handled.
				ret = IjkPlayer.this.notifyOnError(what, extra);
			}

			return ret;
		}

		public boolean onInfo(IMediaPlayer mp, int what, int extra) {
			return IjkPlayer.this.notifyOnInfo(what, extra);
		}

		public void onPrepared(IMediaPlayer mp) {
			YunLogUtil.d("MediaPlayer-->onPrepared");
			// The status is set before notifying, so listeners that react by calling start or
			// getDuration see Prepared rather than Preparing.
			mCurrentStatus = IPlayer.Status.Prepared;
			IjkPlayer.this.notifyOnPrepared();
		}

		public void onSeekComplete(IMediaPlayer mp) {
			YunLogUtil.d("MediaPlayer-->onSeekComplete");
			IjkPlayer.this.notifyOnSeekComplete();
		}

		@Override
		public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
				int sar_num, int sar_den) {
			// The size is read back from the player; the width, height and aspect-ratio arguments
			// are not used.
			int videoWidth = mp.getVideoWidth();
			int videoHeight = mp.getVideoHeight();
			YunLogUtil.d("MediaPlayer-->onVideoSizeChanged--->width:" + videoWidth
					+ ",height:" + videoHeight);
			IjkPlayer.this.notifyOnVideoSizeChanged(videoWidth, videoHeight);
		}
	}

	/**
	 * Prepare.
	 *
	 */
	private void doPrepare() {
		// After release the engine is null and gets rebuilt here. The display is attached only if
		// the surface is already valid; otherwise surfaceChanged attaches it later.
		if (null == mMediaPlayer) {
			initMediaPlayer();
			if (mSurfaceHolder != null && mSurfaceHolder.getSurface().isValid()) {
				mMediaPlayer.setDisplay(mSurfaceHolder);
			}
		}

		try {
			YunLogUtil.d("IjkPlayer-->setDataSource-->url-->" + mPlayUrl);

			// If setDataSource or prepareAsync throws, the status becomes Error and listeners get
			// onError. The failure is also logged and reported as an error code.
			mCurrentStatus = IPlayer.Status.Preparing;
			// The status is set to Preparing before these calls, so an engine error during loading
			// gets past the IDLE check in onError.
			mMediaPlayer.setDataSource(mPlayUrl);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			YunLogUtil.d("IjkPlayer-->setDataSource-->exception-->" + e.toString());
			UpLoadLogManger.getInstance().sendErrorMessage("IjkPlayer-->setDataSource-->exception-->" + e.toString());
			String errorCode = SdkUtils.createErrorCode("SDKA0I01004E");
			UpLoadLogManger.getInstance().reportErrorCode(errorCode, "非法播放串");
			mCurrentStatus = IPlayer.Status.Error;
			// MEDIA_ERROR_UNKNOWN with extra 0 is used because the exception carries no engine
			// error code.
			notifyOnError(IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void initMediaPlayer() {

		try {
			// Throwable is caught because a failed native load raises an Error such as
			// UnsatisfiedLinkError, not an Exception; the failure is only logged.
			IjkMediaPlayer.loadLibrariesOnce(null);
			IjkMediaPlayer.native_profileBegin("libijkplayer.so");
		} catch (Throwable e) {
			Log.e("GiraffePlayer", "loadLibraries error", e);
		}

		if (0 == 0) {
			IjkMediaPlayer player = new IjkMediaPlayer();
			IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
			// With mediacodec set to 0 the engine does not use Android's hardware MediaCodec
			// decoder, so decoding stays in software.
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);

			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);//0 off, 1 on

			// Frames are rendered as 32-bit RGB; framedrop 1 lets the engine drop video frames
			// when video falls behind audio.
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
					"overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
			// Playback does not begin when preparation finishes; start or resume must call the
			// engine's start after onPrepared.
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

			player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
					"http-detect-range-support", 0);

			player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000); // in us 10s
			// With reconnect 1 the network layer reopens a dropped connection instead of failing
			// the stream.
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);

			player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC,
					"skip_loop_filter", 0);

			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
					"start-on-prepared", 0);

			player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
					"http-detect-range-support", 0);

			player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC,
					"skip_frame", 0);
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 1024);
			// Probing is capped at 1024 * 1024 = 1,048,576 bytes, which shortens the time before
			// onPrepared at the risk of missing stream details.
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
					"probesize", 1024 * 1024); //1M
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);

			// With packet-buffering 0 the engine does not pause output to refill its buffer after
			// a stall.
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
					"packet-buffering", 0);

			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);

			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 2000);
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1);  // 无限读
			mMediaPlayer = player;
		} 

		// Uses the media audio stream, so the device's media volume controls this player.
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		mMediaPlayer.setScreenOnWhilePlaying(true);

		// One listener object handles all seven callback kinds.
		StandardPlayerListener playerListener = new StandardPlayerListener();
		mMediaPlayer.setOnPreparedListener(playerListener);
		mMediaPlayer.setOnCompletionListener(playerListener);
		mMediaPlayer.setOnSeekCompleteListener(playerListener);
		mMediaPlayer.setOnBufferingUpdateListener(playerListener);
		mMediaPlayer.setOnErrorListener(playerListener);
		mMediaPlayer.setOnInfoListener(playerListener);
		mMediaPlayer.setOnVideoSizeChangedListener(playerListener);
	}

	/**
	 * 返回当前的播放进度.
	 * (如果视频播放完了或mMediaPlayer为空,position返回0)<br/>
	 *
	 * @return position of playing
	 */
	@Override
	public int getCurrentPosition() {
		int position = 0;
		int duration = 0;
		// Gives 0 without an engine or once Completed. If the engine reports a position past the
		// duration, this call raises completion itself. For example, duration 60000 and position
		// 60120 notify completion and still return 60120. A duration of 0 never triggers it.
		if (mMediaPlayer != null && mCurrentStatus != IPlayer.Status.Completed) {
			// The engine returns a long and the cast to int would wrap for durations longer than
			// Integer.MAX_VALUE ms.
			duration = (int) mMediaPlayer.getDuration();
			position = (int) mMediaPlayer.getCurrentPosition();
		} else {
			position = 0;
		}
		YunLogUtil.d("mMediaPlayer->getCurrentPosition, currentPosition = " + position + ", duration = " + duration + ", status = "
				+ mCurrentStatus);
		if (mCurrentStatus != IPlayer.Status.Completed) {
			if (duration > 0 && position > duration) {
				notifyOnCompletion();
			}
		}
		return position;
	}

	/**
	 * 返回总时长.
	 *
	 * @return - 媒体总时长/如果mMediaPlayer为空或者播放完了返回0
	 */
	@Override
	public int getDuration() {
		int duration = 0;
		// Once Completed this returns 0, even though the media still has a length.
		if (mMediaPlayer != null && mCurrentStatus != IPlayer.Status.Completed) {
			duration = (int) mMediaPlayer.getDuration();
		} else {
			duration = 0;
		}
		return duration;
	}

	/**
	 * 返回VideoHeight.
	 *
	 * @return 如果mMediaPlayer为空返回0
	 */
	@Override
	public int getVideoHeight() {
		int videoHeight = 0;
		if (mMediaPlayer != null) {
			videoHeight = mMediaPlayer.getVideoHeight();
		}
		return videoHeight;
	}

	/**
	 * 返回VideoWidth.
	 *
	 * @return 如果mMediaPlayer为空返回0
	 */
	@Override
	public int getVideoWidth() {
		int videoWidth = 0;
		if (mMediaPlayer != null) {
			videoWidth = mMediaPlayer.getVideoWidth();
		}
		return videoWidth;
	}

	/**
	 *
	 * @param mironoMediaPlayer 回调
	 * @param mContext mContext
	 * @param mironoMediaPlayerListener MironoMediaPlayerListener
	 * @param playReport PlayReport
	 */
	@Override
	public void initPlayer(MironoMediaPlayer mironoMediaPlayer, Context mContext, VolMediaPlayerListener mironoMediaPlayerListener, IPlayReport playReport) {
		// The engine is built before the base initialisation runs.
		initMediaPlayer();
		super.initPlayer(mironoMediaPlayer, mContext, mironoMediaPlayerListener, playReport);
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		// No keys are handled; false leaves the key to the caller.
		return false;
	}

	/**
	 * 暂停媒体.
	 */
	@Override
	public void pause() {
		YunLogUtil.d("IjkPlayer-->pause");

		if (null != mMediaPlayer) {
			mMediaPlayer.pause();
			// The paused position reported comes from mMironoMediaPlayer, not from this player.
			mCurrentStatus = IPlayer.Status.Pause;

			if (mPlayReport != null && mMironoMediaPlayer != null) {
				mPlayReport.notifyPause(mMironoMediaPlayer.getCurrentPosition());
			}

		}

		// The base pause runs even when there is no engine.
		super.pause();
	}

	/**
	 * preparePlayer.
	 *
	 * @param playUrl   播放地址
	 * @param sessionId 接口返回的会话id
	 */
	@Override
	public void prepare(String playUrl, String sessionId) {
		YunLogUtil.d("IjkPlayer-->prepare-->param-->" + playUrl);
		YunLogUtil.d("IjkPlayer-->prepare-->sessionId-->" + sessionId);

		this.mPlayUrl = playUrl;
		YunLogUtil.d("IjkPlayer-->prepare-->mPlayUrl-->" + mPlayUrl);

		if(mSurfaceView == null) {
			YunLogUtil.d("IjkPlayer-->prepare-->mSurfaceView == null");
			// The view fills mMironoMediaPlayer via MATCH_PARENT in both directions.
			mSurfaceView = new SurfaceView(mContext);
			mSurfaceHolder = mSurfaceView.getHolder();
			mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
					YunLogUtil.d("IjkPlayer-->surfaceChanged");
					// The display is attached again on every surface change, which covers the case
					// where doPrepare skipped setDisplay because the surface was not yet valid.
					if (mMediaPlayer != null) {
						mMediaPlayer.setDisplay(mSurfaceHolder);
					}
				}

				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					YunLogUtil.d("IjkPlayer-->surfaceCreated");
					// The holder is adopted only when surfaceDestroyed has cleared the field;
					// otherwise the holder from getHolder is kept.
					if (mSurfaceHolder == null) {
						mSurfaceHolder = holder;
						if (mMediaPlayer != null) {
							mMediaPlayer.setDisplay(mSurfaceHolder);
						}
					}
				}

				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					YunLogUtil.d("IjkPlayer-->surfaceDestroyed");
					mSurfaceHolder = null;
				}
			});
			mMironoMediaPlayer.addView(mSurfaceView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		YunLogUtil.d("IjkPlayer-->prepare-->mSurfaceView != null");
		// Shown again here because recycle hides it.
		mSurfaceView.setVisibility(View.VISIBLE);
		doPrepare();
		super.prepare(mPlayUrl, sessionId);
	}

	@Override
	public void recycle() {
		YunLogUtil.d("IjkPlayer-->recycle");
		// Releases the engine but keeps the SurfaceView attached, only hidden.
		release();
		if (mSurfaceView != null) {
			mSurfaceView.setVisibility(View.GONE);
		}
	}

	@Override
	public void release() {
		YunLogUtil.d("IjkPlayer-->release");

        if (null != mMediaPlayer) {
            // Resets before releasing, then drops the reference so the next doPrepare creates a
            // fresh engine.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

		super.release();
	}

	@Override
	public void reset() {
		YunLogUtil.d("IjkPlayer-->reset");

        if (null != mMediaPlayer) {
            // The reset-start and reset-end reports wrap only the engine reset, and neither is
            // sent when there is no engine.
            if (null != mPlayReport) {
                mPlayReport.notifyResetStart();
            }

            mMediaPlayer.reset();

            if (null != mPlayReport) {
                mPlayReport.notifyResetEnd();
            }
        }

		super.reset();
	}

	/**
	 * 恢复播放.
	 */
	@Override
	public void resume() {
		YunLogUtil.d("IjkPlayer-->resume");

		if (null != mMediaPlayer) {
			if (null != mPlayReport) {
				// Paused playback is reported as a resume at the current position, and anything
				// else as a fresh start. getCurrentPosition here may itself raise completion.
				if (mCurrentStatus == IPlayer.Status.Pause) {
					mPlayReport.notifyResume(getCurrentPosition());
				} else {
					mPlayReport.notifyStart();
				}
			}

			mCurrentStatus = IPlayer.Status.Playing;
			mMediaPlayer.start();

		}

		super.resume();
	}

	/**
	 * 跳转到指定位置.
	 *
	 * @param sec 毫秒时间
	 */
	@Override
	public void seekTo(int sec) {
		YunLogUtil.d("IjkPlayer-->seekTo msec -->" + sec);

		// The base class is told before the engine seeks; the end of the seek arrives later
		// through onSeekComplete.
		super.seekTo(sec);

		if (null != mMediaPlayer) {
			mMediaPlayer.seekTo(sec);
		}
	}

	/**
	 * setLooping value.
	 *
	 * @param looping 是否循环
	 */
	@Override
	public void setLooping(boolean looping) {
		if (null != mMediaPlayer) {
			mMediaPlayer.setLooping(looping);
		}
	}

	/**
	 * 设置音量.
	 *
	 * @param left  左声道声音
	 * @param right 右声道声音
	 */
	@Override
	public void setVolume(float left, float right) {
		if (null != mMediaPlayer) {
			mMediaPlayer.setVolume(left, right);
		}
	}

	/**
	 * 开始播放.
	 *
	 * @param msec milliseconds 毫秒时间
	 */
	@Override
	public void start(int msec) {
		YunLogUtil.d("IjkPlayer-->start msec -->" + msec);
		if (null != mMediaPlayer) {
			if (null != mPlayReport) {
				if (mCurrentStatus == IPlayer.Status.Pause) {
					mPlayReport.notifyResume(getCurrentPosition());
				} else {
					mPlayReport.notifyStart();
				}
			}

			mMediaPlayer.start();

			if (msec > 0) {
				// The seek is issued after start; a msec of 0 or less plays from the current
				// position. For example, start(30000) starts playback and then jumps to 30 s.
				mMediaPlayer.seekTo(msec);
			}

			mCurrentStatus = IPlayer.Status.Playing;

		}

		super.start(msec);
	}

	@Override
	public void stop() {
		YunLogUtil.d("IjkPlayer-->stop");

		if (null != mMediaPlayer) {
				// mCurrentStatus is not changed here; the engine is stopped but kept, unlike
				// release.
				mMediaPlayer.stop();
		}

		super.stop();
	}
}
