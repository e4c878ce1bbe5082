/*
 * Adapts an IWsMediaPlayer from a player SDK to the AbstractPlayer playback contract, identifying
 * media by a pair of numeric ids instead of a URL. bindPlayer creates the SDK player, but only
 * when a stored init flag reads "0", and wires its callbacks. setVideoParams stores the ids, and
 * prepare builds a black surface inside the inherited container and starts asynchronous
 * preparation. The SDK callbacks update the inherited status and route prepared, completion and
 * error events through the bound BaseMediaPlayer when one exists, or notify directly otherwise.
 * Every playback command checks for the SDK player and does nothing once release has dropped it.
 */
package com.vo.sdk.wangsu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pridelix.wsplayersdk.WsPlayerSdk;
import com.pridelix.wsplayersdk.player.BitStream;
import com.pridelix.wsplayersdk.player.ISdkError;
import com.pridelix.wsplayersdk.player.IWsMediaPlayer;
import com.cylalor.tv.common.playauth.Ad;
import com.cylalor.tv.common.util.AppLog;
import com.cylalor.tv.common.util.PrefsHelper;
import com.cylalor.tv.common.util.ScreenHelper;
import com.google.gson.Gson;
import com.vo.sdk.selnolix.SelnolixMediaPlayerListener;
import com.mirono.player.lib.core.MironoMediaPlayerListener;
import com.mirono.player.lib.core.base.BaseMediaPlayer;
import com.mirono.player.lib.core.interfaces.IPlayer;
import com.mirono.player.lib.core.interfaces.ReportListener;
import com.mirono.player.lib.core.player.AbstractPlayer;

import java.util.List;

public class WangsuPlayer extends AbstractPlayer {
	/**
	 * Null until initPlayer succeeds and again after releaseNoRecycle; the other methods check it
	 * for null before each use.
	 */
	private IWsMediaPlayer wsPlayer;

	/**
	 * Kept as strings and parsed with Long.valueOf in prepare, so a non-numeric value throws
	 * NumberFormatException there.
	 */
	private String videoId = null;
	private String dramaId = null;

	/**
	 * Read from preferences in setVideoParams and cleared in releaseNoRecycle; in this class it is
	 * only logged.
	 */
	private BitStream defaultBitStream = null;
	private BitStream currentBitStream = null;
	/**
	 * Filled by the bit-stream update callbacks, then passed to the listener with the VIP list
	 * when a stream is selected. Both stay null until the SDK reports them.
	 */
	private List<BitStream> bitStreamList = null;
	private List<BitStream> vipBitStreamList = null;
	private BitStream lastBitStream = null;
	private BitStream pendingBitStream = null;
	private BitStream fallbackBitStream = null;

	/**
	 * A new one is created by each prepare, and isFullScreen inspects these layout params.
	 */
	private FrameLayout surfaceContainer = null;
	private RelativeLayout.LayoutParams surfaceLayoutParams = null;

	private IWsMediaPlayer.OnHeaderTailerInfoListener headerTailerListener = new IWsMediaPlayer.OnHeaderTailerInfoListener() {
		@Override
		public void onHeaderTailerInfoReady(IWsMediaPlayer p, long h, long t) {
			AppLog.debug("WSPlayer->onHeaderTailerInfoReady, " + h + ", " + t);
		}
	};

	private IWsMediaPlayer.OnBitStreamInfoListener bitStreamInfoListener = new IWsMediaPlayer.OnBitStreamInfoListener() {
		@Override
		public void onBitStreamSelected(IWsMediaPlayer p, BitStream bs) {
			// Passes whichever lists the update callbacks stored last; these may still be null if
			// selection is reported first.
			AppLog.debug("WSPlayer->onBitStreamSelected, currentBitStream = " + bs.toString());
			// listener must be a SelnolixMediaPlayerListener here, or the cast throws
			// ClassCastException.
			if (container != null) {
				((SelnolixMediaPlayerListener) listener).onResolution(bitStreamList, vipBitStreamList, bs);
			}
		}
		@Override
		public void onPlayableBitStreamListUpdate(IWsMediaPlayer p, List<BitStream> l) {
			AppLog.debug("WSPlayer->onPlayableBitStreamListUpdate, defaultResolution = " + defaultBitStream);
			if (l != null) {
				for (int i = 0; i < l.size(); i++) {
					AppLog.debug("WSPlayer->onPlayableBitStreamListUpdate, " + l.get(i).toString());
				}
			}
			// Replaces the stored list whole, including with null.
			bitStreamList = l;
		}
		@Override
		public void onPlayableVipBitStreamListUpdate(IWsMediaPlayer p, List<BitStream> l) {
			AppLog.debug("WSPlayer->onPlayableVipBitStreamListUpdate, defaultResolution = " + defaultBitStream);
			if (l != null) {
				for (int i = 0; i < l.size(); i++) {
					AppLog.debug("WSPlayer->onPlayableVipBitStreamListUpdate, " + l.get(i).toString());
				}
			}
			vipBitStreamList = l;
		}
	};

	private IWsMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IWsMediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(IWsMediaPlayer p, int width, int height, int sarNum, int sarDen) {
			AppLog.debug("WSPlayer->onVideoSizeChanged, " + width + ", " + height + ", " + sarNum + ", " + sarDen);
		}
	};

	private IWsMediaPlayer.OnStateChangedListener stateListener = new IWsMediaPlayer.OnStateChangedListener() {
		@Override
		public boolean onError(IWsMediaPlayer p, ISdkError err) {
			AppLog.debug("WSPlayer->onError, " + err.getDetailType());
			boolean consumed = false;
			// Errors in IDLE, Prepared or Playing are marked consumed with no further action. In
			// Preparing, the error goes to the bound player with -1001 as both codes. Any other
			// status returns false.
			if (status == IPlayer.Status.IDLE || status == IPlayer.Status.Prepared || status == IPlayer.Status.Playing) {
				consumed = true;
			}
			else if (status == IPlayer.Status.Preparing) {
				// The runnable is empty, so an error in Preparing with no BaseMediaPlayer bound
				// produces no notification at all.
				Runnable r = new Runnable() {
					@Override
					public void run() {
				
					}
				};
				if (mediaPlayer != null) {
					mediaPlayer.onError(r, -1001, -1001);
				} else {
					r.run();
				}
			}
			return consumed;
		}

		@Override
		public void onPrepared(IWsMediaPlayer p) {
			AppLog.debug("WSPlayer->onPrepared");
			// Set before notifying, so code reacting to the notification already sees Prepared.
			status = IPlayer.Status.Prepared;
			Runnable r = new Runnable() {

				@Override
				public void run() {
					notifyPrepared();
				}
			};
			// The same pattern appears in the error and completion callbacks: the runnable goes to
			// the bound player, or runs here when none is bound.
			if (mediaPlayer != null) {
				mediaPlayer.onPrepared(r);
			}else{
				r.run();
			}
		}

		@Override
		public void onStarted(IWsMediaPlayer p) {
			AppLog.debug("WSPlayer->onStarted");
		}

		@Override
		public void onPaused(IWsMediaPlayer p) {
			AppLog.debug("WSPlayer->onPaused");
		}

		@Override
		public void onStopped(IWsMediaPlayer p) {
			AppLog.debug("WSPlayer->onStopped");
		}

		@Override
		public void onCompleted(IWsMediaPlayer p) {
			AppLog.debug("WSPlayer->onCompleted");
			Runnable r = new Runnable() {
				@Override
				public void run() {
					notifyCompletion();
					// Reset only after the completion listeners have run.
					playPosition = 0;
				}
			};
			if (mediaPlayer != null) {
				mediaPlayer.onCompletion(r);
			}else{
				r.run();
			}
		}
	};

	private IWsMediaPlayer.OnBitStreamChangeListener bitStreamChangeListener = new IWsMediaPlayer.OnBitStreamChangeListener() {
		@Override
		public void OnBitStreamChanged(BitStream bs) {
			AppLog.debug("WSPlayer->OnBitStreamChanged, " + bs.toString());
		}
		@Override
		public void OnBitStreamChanging(BitStream bs1, BitStream bs2) {
			AppLog.debug("WSPlayer->OnBitStreamChanging, " + bs1.toString() + "->" + bs2.toString());
		}
	};

	private IWsMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IWsMediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(IWsMediaPlayer p) {
			AppLog.debug("WSPlayer->onSeekComplete");
			// Forwarded without any status check, unlike the buffer events.
			notifySeekComplete();
		}
	};

	private IWsMediaPlayer.OnBufferChangedListener bufferListener = new IWsMediaPlayer.OnBufferChangedListener() {
		@Override
		public void onBufferStart(IWsMediaPlayer p) {
			AppLog.debug("WSPlayer->onBufferStart");
			// Buffer start sends 701 and buffer end sends 702, each as both arguments. reportInfo
			// drops them unless status is Playing.
			reportInfo(701, 701);
		}
		@Override
		public void onBufferEnd(IWsMediaPlayer p) {
			AppLog.debug("WSPlayer->onBufferEnd");
			reportInfo(702, 702);
		}
		@Override
		public void onBufferUpdate(IWsMediaPlayer p, int progress) {
			AppLog.debug("WSPlayer->onBufferUpdate");
		}
		@Override
		public void onCacheUpdate(IWsMediaPlayer p, int progress) {
		}
	};

	private void initPlayer(Context context) {
		// The preference must hold exactly "0". A missing key gives the default "-1", which leaves
		// wsPlayer null and turns every playback method into a no-op.
		String flag = PrefsHelper.getInstance().getString("WangsuInitFlag", "-1");
		boolean isWangsuInitSuccess = "0".equals(flag);
		AppLog.debug("WSPlayer->init, mIWsMediaPlayer " + (wsPlayer == null ? "= null" : "!= null") + ", isWangsuInitSuccess = " + isWangsuInitSuccess + ", flag = " + flag);
		if (wsPlayer == null && isWangsuInitSuccess) {
			// A player recreated after releaseNoRecycle gets the same listener objects registered
			// again.
			wsPlayer = WsPlayerSdk.getInstance().createMediaPlayer(context);
			wsPlayer.setOnBufferChangedListener(bufferListener);
			wsPlayer.setOnSeekCompleteListener(seekCompleteListener);
			wsPlayer.setOnBitStreamChangeListener(bitStreamChangeListener);
			wsPlayer.setOnStateChangedListener(stateListener);
			wsPlayer.setOnVideoSizeChangedListener(videoSizeListener);
			wsPlayer.setOnBitStreamInfoListener(bitStreamInfoListener);
			wsPlayer.setOnHeaderTailerInfoListener(headerTailerListener);
		}
	}

	@Override
	public int getVideoHeight() {
		AppLog.debug("WSPlayer->getVideoHeight");
		return 0;
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		AppLog.debug("WSPlayer->setVolume");
	}

	@Override
	protected void seek(int mesc) {
		AppLog.debug("WSPlayer->su_originalSeek");
		// Skips the seek while the SDK reports a duration of -1.
		if (wsPlayer != null && wsPlayer.getDuration() != -1) {
			wsPlayer.seekTo(mesc);
		}
	}

	@Override
	protected void initPlayback(Context context) {
		AppLog.debug("WSPlayer->su_originalInit");
	}

	// Info events are only forwarded while playing.
	private void reportInfo(int what, int keyValue) {
		// When Playing, the event goes both to the bound player (if any) and to the inherited
		// notifyInfo; in other states it is dropped.
		if (status == IPlayer.Status.Playing) {
			if (mediaPlayer != null) {
				mediaPlayer.onInfo(what, keyValue);
			}
			notifyInfo(what, keyValue);
		}
	}

	/**
	 * Ignored until initPlayer has created the SDK player, and again after release.
	 */
	public void setBitStream(BitStream bitStream) {
		if (wsPlayer != null) {
			wsPlayer.setVideoBitstream(bitStream);
		}
	}

	@Override
	protected void prepare(Ad ad) {
		AppLog.debug("WSPlayer->su_originalPrepare, videoId = " + videoId + ", dramaId = " + dramaId);
		// Clears the container first so repeated prepares don't stack surfaces. The black frame is
		// added even when preparation is then skipped.
		container.removeAllViews();
		surfaceContainer = new FrameLayout(context);
		surfaceLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		surfaceContainer.setBackgroundColor(Color.BLACK);
		container.addView(surfaceContainer, surfaceLayoutParams);
		// Needs the player and both ids. If any is missing, the surface stays black and onPrepared
		// never fires.
		if (wsPlayer != null && !TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(dramaId)) {
			wsPlayer.setContainer(surfaceContainer);
			// Example: ids "1024" and "7" become 1024L and 7L, while "abc" throws here after the
			// surface has already been added.
			wsPlayer.setData(Long.valueOf(videoId), Long.valueOf(dramaId));
			wsPlayer.prepareAsync();
		}
	}

	@Override
	public void bindPlayer(BaseMediaPlayer b,
			Context context,
			MironoMediaPlayerListener c,
			ReportListener rl) {
		// Creates the SDK player before the base binding runs, so wsPlayer exists once
		// super.bindPlayer starts.
		initPlayer(context);
		super.bindPlayer(b, context, c, rl);
	}

	@Override
	protected void setDataSource(String url) {
	}

	public void setVideoParams(String videoId, String dramaId) {
		this.videoId = videoId;
		this.dramaId = dramaId;

		//Get default resolution
		String defaultResolution = PrefsHelper.getInstance().getString("WangsuDefBitstreamFlag", "");
		// The parsed BitStream can be null, which the log line below allows for.
		defaultBitStream = new Gson().fromJson(defaultResolution, BitStream.class);
		AppLog.debug("WSPlayer->setVideoParams, default resolution: " + defaultResolution + ", value: " + (defaultBitStream == null ? " null" : defaultBitStream.getValue()));

	}

	@Override
	public void setLooping(boolean looping) {
		AppLog.debug("WSPlayer->setLooping");
	}

	@Override
	public int getVideoWidth() {
		AppLog.debug("WSPlayer->getVideoWidth");
		// BaseMediaPlayer.getDuration reads the film's duration through this call (see AbstractPlayer)
		return getDuration();
	}

	@Override
	public void clearState() {
	}

	@Override
	public void release() {
		AppLog.debug("WSPlayer->release");
		// Runs base cleanup first, then releases and nulls the SDK player; clearState is empty in
		// this class.
		super.release();
		releaseNoRecycle();
		clearState();
	}

	public void releaseNoRecycle() {
		AppLog.debug("WSPlayer->releaseNoRecycle");
		//Only release IWsMediaPlayer, but don't clear.
		if (wsPlayer != null) {
			wsPlayer.release();
			wsPlayer = null;
			defaultBitStream = null;
			currentBitStream = null;
		}
	}

	@Override
	protected void stopPlayback() {
		AppLog.debug("WSPlayer->su_originalStop");
		if (wsPlayer != null) {
			wsPlayer.stop();
		}
	}

	@Override
	protected void startPlayback() {
		// Skips start while the SDK already reports playing.
		if (wsPlayer != null && !wsPlayer.isPlaying()) {
			wsPlayer.start();
		}
	}

	@Override
	protected void pausePlayback() {
		if (wsPlayer != null) {
			wsPlayer.pause();
		}
	}

	@Override
	protected void resetPlayback() {
	}

	@Override
    protected boolean isLive() {
		return false;
    }

	@Override
	public int getDuration() {
		int duration = 0;
		if (wsPlayer != null) {
			// The SDK's long is narrowed to int; with no player the result is 0.
			duration = (int) wsPlayer.getDuration();
		}
		return duration;
	}

	@Override
	public int getCurrentPosition() {
		int currentPosition = 0;
		if (wsPlayer != null) {
			currentPosition = (int) wsPlayer.getCurrentPosition();
		}
		return currentPosition;
	}

	@Override
	public boolean isFullScreen() {
		boolean isFullScreen = false;
		int width = ScreenHelper.getInstance().getWidth();
		int height = ScreenHelper.getInstance().getHeight();

		if (surfaceLayoutParams != null) {
			int w = surfaceLayoutParams.width;
			int h = surfaceLayoutParams.height;
			AppLog.debug("WSPlayer->isFullScreen, w = " + w + ", h = " + h + ", width = " + width + ", height = " + height);
			// FILL_PARENT equals MATCH_PARENT, so the params prepare sets make this true, while
			// before any prepare they are null and the result is false. The pixel match covers
			// params sized to the screen, for example 1920 by 1080 on a 1920 by 1080 screen.
			if ((width == w && height == h) || (ViewGroup.LayoutParams.FILL_PARENT == w && ViewGroup.LayoutParams.FILL_PARENT == h)) {
				isFullScreen = true;
			}
		} else {
			AppLog.debug("WSPlayer->isFullScreen, mSurfaceViewLayoutParams == null");
		}

		return isFullScreen;
	}
}
