/*
 * Customised player that always uses a WangsuPlayer as its core and routes playback by content
 * provider id. initPlayer creates that core, and changeResolution later casts it to switch bit
 * streams. For Wangsu cpids, prepareFilm saves a given default bit stream as JSON in preferences
 * and then checks the static login state of SelnolixWangsuSdk. When logged in it plays through the
 * inherited overload; otherwise it reports the SDK's stored error to the listener. Any other cpid
 * goes to the plain episode prepare.
 */
package com.vo.sdk.selnolix;

import android.content.Context;
import android.util.AttributeSet;

import com.pridelix.wsplayersdk.player.BitStream;
import com.cylalor.tv.common.error.b.FastJsonConverter;
import com.cylalor.tv.common.error.b.JsonConverter;
import com.cylalor.tv.common.util.AppLog;
import com.cylalor.tv.common.util.PrefsHelper;
import com.vo.sdk.SdkConfig;
import com.vo.sdk.wangsu.WangsuPlayer;
import com.mirono.player.lib.core.base.BaseMediaPlayer;
import com.mirono.player.lib.core.bean.PlayParams;

/**
 * KONKA定制播放器，封装VooleMediaPlayer
 * 
 */
public class SelnolixMediaPlayer extends BaseMediaPlayer {

	public SelnolixMediaPlayer(Context context) {
		// The shorter constructors chain down to the three-argument one with null attrs and
		// defStyleAttr -1.
		this(context, null);
	}

	public SelnolixMediaPlayer(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public SelnolixMediaPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 切换网宿码率 
	 * 
	 * @param resolution
	 *            码率封装类
	 */
	public void changeResolution(BitStream resolution) {
		// This does nothing until initPlayer has created the core. The cast relies on mPlayer
		// being the WangsuPlayer that initPlayer assigns.
		if (mPlayer != null) {
			((WangsuPlayer) mPlayer).setBitStream(resolution);
		}
	}

	/**
	 * 播放器内核初始化
	 * 网宿片源时设置网宿SDK参数
	 */
	@Override
	public void initPlayer(String cpid, String aid3, String msid3) {
		AppLog.debug("SelnolixMediaPlayer->initPlayer, cpid = " + cpid + ", aid3 = " + aid3 + ", msid3 = " + msid3);
		mPlayer = new WangsuPlayer();
		// Every cpid gets a WangsuPlayer core, but only the first two CPID_WANGSU entries also
		// receive the aid3 and msid3 video params.
		if (CPID_WANGSU[0].equals(cpid) || CPID_WANGSU[1].equals(cpid)) {
			((WangsuPlayer) mPlayer).setVideoParams(aid3, msid3);
		}
	}

	/**
	 * 播放视频 PlayParams
	 */
	@Override
	public void prepareFilm(PlayParams playParams) {
		setApptype(SdkConfig.getInstance().getAppType());
		super.prepareFilm(playParams);
	}

	/**
	 * 播放分集视频  
	 */
	@Override
	public void prepareFilm(String filmid, String mediaid, String authType, String authToken, String clientType,
			String clientId, String vip, String token, String shortIP, PlayType playType, String seekTime,
			String planId, String cpid) {
		setApptype(SdkConfig.getInstance().getAppType());
		super.prepareFilm(filmid, mediaid, authType, authToken, clientType, clientId, vip, token, shortIP, playType,
				seekTime, planId, cpid);
	}

	/**
	 * 播放网宿视频  
	 */
	public void prepareFilm(String filmid, String mediaid, String authType, String authToken, String clientType,
			String clientId, String vip, String token, String shortIP, PlayType playType, String seekTime,
			String planId, String cpid, String appkey, String channelid) {
		// The cast to BitStream picks the overload below. A bare null would also fit the inherited
		// overload that ends in a String, so the call would be ambiguous and would not compile.
		prepareFilm(filmid, mediaid, authType, authToken, clientType, clientId, vip, token, shortIP, playType, seekTime,
				planId, cpid, appkey, channelid, (BitStream) null);
	}

	/**
	 * 播放网宿视频  
	 */
	public void prepareFilm(String filmid, String mediaid, String authType, String authToken, String clientType,
			String clientId, String vip, String token, String shortIP, PlayType playType, String seekTime,
			String planId, String cpid, String appkey, String channelid, BitStream defaultResolution) {
		
		AppLog.debug("SelnolixMediaPlayer->prepareFilm, cpid = " + cpid + ", aid3 = " + appkey + ", msid3 = " + channelid
				+ ", mUid = " + SelnolixWangsuSdk.getUserId() + ", resolution = " + defaultResolution);
		setApptype(SdkConfig.getInstance().getAppType());
		
		if (CPID_WANGSU[0].equals(cpid) || CPID_WANGSU[1].equals(cpid)) {
			// A null resolution leaves the value saved under this key by an earlier call
			// unchanged.
			if(defaultResolution != null){
				// 保存默认码率
				JsonConverter converter = new FastJsonConverter();
				PrefsHelper.getInstance().putString("WangsuDefBitstreamFlag", converter.toJson(defaultResolution));
			}
			AppLog.debug("SelnolixMediaPlayer->prepareFilm, isWangsuLogin = " + SelnolixWangsuSdk.isLoggedIn);
			// isLoggedIn is set asynchronously by the SDK login callback. A prepare issued before
			// login finishes therefore takes the error branch.
			if (SelnolixWangsuSdk.isLoggedIn) {
				// No overload here ends in a String, so this call goes to the inherited one. It
				// passes the SDK user id in the slot after planId and cpid as the last argument.
				prepareFilm(filmid, mediaid, authType, authToken, clientType, clientId, vip, token, shortIP, playType, seekTime,
						planId, SelnolixWangsuSdk.getUserId(), appkey, channelid, cpid);
			} else {
				AppLog.debug("SelnolixMediaPlayer->login, wang su sdk init failed!!!");
				// These are the init error fields. If init succeeded but login failed they are
				// still 0 and empty, because the login failure callback leaves them unchanged.
				mMironoMediaPlayerListener.onError(SelnolixWangsuSdk.errorCode, SelnolixWangsuSdk.errorCode, SelnolixWangsuSdk.errorCode + "",
						SelnolixWangsuSdk.errorMsg, SelnolixWangsuSdk.errorMsg);
			}
		} else {
			prepareFilm(filmid, mediaid, authType, authToken, clientType, clientId, vip, token, shortIP, playType, seekTime,
					planId, cpid);
		}
	}

	/**
	 * KONKA定制播放器的监听必须选择此方法进行设置
	 */
	public void setMediaPlayerListener(SelnolixMediaPlayerListener listener) {
		// The narrower parameter type makes callers supply a listener that also implements
		// onResolution. The listener is then handed to the base setter.
		super.setMediaPlayerListener(listener);
	}

}
