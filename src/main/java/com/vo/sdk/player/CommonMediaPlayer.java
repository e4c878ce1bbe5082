/*
 * Wraps the base media player for ordinary playback. Each prepareFilm overload first sets the app
 * type read from the SdkConfig singleton, then passes every argument unchanged to the matching
 * base overload. initPlayer is overridden with an empty body, so this class never creates a player
 * core of its own.
 */
package com.vo.sdk.player;

import android.content.Context;
import android.util.AttributeSet;

import com.vo.sdk.SdkConfig;
import com.mirono.player.lib.core.base.BaseMediaPlayer;
import com.mirono.player.lib.core.bean.PlayParams;

/**
 * 常用播放器，封装了VooleMediaPlayer
 * 
 */
public class CommonMediaPlayer extends BaseMediaPlayer {

	/**
	 * Each constructor forwards straight to the base constructor of the same shape.
	 * SelnolixMediaPlayer instead chains its shorter constructors into the longest one.
	 */
	public CommonMediaPlayer(Context context) {
		super(context);
	}

	public CommonMediaPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonMediaPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * MironoMedia内核初始化
	 */
	@Override
	public void initPlayer(String cpid, String aid3, String msid3) {
		
	}

	/**
	 * 播放视频 PlayParams
	 */
	@Override
	public void prepareFilm(PlayParams playParams) {
		// The app type is set before the base call so it is already in place when the base prepare
		// runs. All three overloads repeat this step.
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
	@Override
	public void prepareFilm(String filmid, String mediaid, String authType, String authToken, String clientType,
			String clientId, String vip, String token, String shortIP, PlayType playType, String seekTime,
			String planId, String cpid, String appkey, String channelid,
			String defaultResolution) {
		setApptype(SdkConfig.getInstance().getAppType());
		// Here the default resolution is a plain string passed through unchanged. Nothing is
		// written to preferences, unlike the Selnolix player.
		super.prepareFilm(filmid, mediaid, authType, authToken, clientType, clientId, vip, token, shortIP, playType,
				seekTime, planId, cpid, appkey, channelid, defaultResolution);
	}

}
