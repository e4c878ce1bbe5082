/*
 * Records one video-on-demand playback session as a state machine and turns the time spent in each
 * state into quality segments on a single DspEntity. The public callbacks forward to the current
 * State. The State objects receive this record and can call the package-private addQualityData and
 * setState. setState stamps mPreviousTime, and addQualityData uses that value as the start of the
 * next segment. Stop, completion and error write the entity through DspEntityRecorder when it
 * holds segments and then clear them, so one instance can produce several reports.
 */
package com.pridelix.wsplayersdk.dsp.vodstate;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.wsplayersdk.log.Logger;
import com.pridelix.wsplayersdk.util.DeviceInfo;
import com.pridelix.wsplayersdk.util.MacAddressUtils;
import com.pridelix.wsplayersdk.util.NetworkUtil2;
import com.pridelix.wsplayersdk.util.ServerTimeUtils;
import com.pridelix.wsplayersdk.dsp.DspEntity;
import com.pridelix.wsplayersdk.dsp.DspEntityRecorder;
import com.pridelix.wsplayersdk.dsp.DspReportManager;

import java.util.Calendar;

import tv.danmaku.ijk.media.player.pragma.Version;

public class VodDspRecord {
	private static final String TAG = "VodDspRecord";
	private DspEntity         mDspEntity    = new DspEntity();
	private long mPreviousTime = -1;// 上一次的时间戳，
	private Context           mContext;

	// dsp上报
	private DspReportManager mDspReport;
	private boolean hasFeedBack = false;// 反馈是否已记录
	/**
	 * Every public on* callback is sent here; only setState assigns it, and it is never null once
	 * the constructor has run.
	 */
	private State  mCurrentState;
	State mInitialState;
	State mLoadingState;
	State mPlayingState;
	State mPauseState;
	State mErrorState;
	State mBufferState;

	State mSeekToState;

	/**
	 * cdnInfo must be non-null because it is lower-cased without a check. Every State is built
	 * before setState, so the initial state's startState runs with the full set in place.
	 */
	public VodDspRecord(Context context, long id, String name, String url,
			String cdnInfo, String cdnType) {
		mContext = context;
		mInitialState = new InitState(this);
		mLoadingState = new LoadingState(this);
		mPlayingState = new PlayingState(this);
		mPauseState = new PauseState(this);
		mErrorState = new ErrorState(this);
		mBufferState = new BufferingState(this);
		mSeekToState = new SeekToState(this);
		mPreviousTime = ServerTimeUtils.getServerTimeMillis(mContext);
		setState(mInitialState);

		// Entity time is in seconds while mPreviousTime is in milliseconds, so 5123 ms is stored
		// as 5.
		mDspEntity.setTime(mPreviousTime / 1000);
		mDspEntity.setMac(MacAddressUtils.getMacAddress());
		mDspEntity.setType(3);
		mDspEntity.setVideoID(id);
		mDspEntity.setVideoUrl(url);
		mDspEntity.setVideoInfo(cdnInfo.toLowerCase());
		mDspEntity.setCdnType(cdnType);
		mDspEntity.setNetInfo(NetworkUtil2.isWifiConnected(mContext) ? "wifi" : "cable");
		if(!TextUtils.isEmpty(name)){
			// Each comma in the name is replaced, so the stored name holds no comma.
			String replaceVideoName = name.replaceAll(",", "\\" + "u" + Integer.toHexString(44));
			Logger.debug(TAG, "VodDspRecord: " + replaceVideoName);
			mDspEntity.setVideoName(replaceVideoName);
		}
		mDspReport = DspReportManager.getInstance();
	}

	/**
	 * 播放质量数据是否不为空
	 */
	private boolean isDspRecordLegal() {
		return !mDspEntity.isQualityDataEmpty();
	}

	/**
	 * 添加一次播放链的质量部分数据
	 */
	void addQualityData(int state) {
		long currentTime = ServerTimeUtils.getServerTimeMillis(mContext);
		Logger.info(TAG, "addQualityData state = " + state);
		Logger.info(TAG, "addQualityData now = " + currentTime);
		Logger.info(TAG, "addQualityData mPreviousTime = " + mPreviousTime);
		Logger.info(TAG, "addQualityData currentTime - mPreviousTime = " + (currentTime - mPreviousTime));
		// After a report clears the segments, the first new segment re-stamps the entity time from
		// its own start, in seconds.
		if (mDspEntity.isQualityDataEmpty()) {
			mDspEntity.setTime(mPreviousTime / 1000);
		}

		// 反馈只记录一次
		if (state == 4) {
			if (hasFeedBack) {
				return;
			} else {
				hasFeedBack = true;
			}
		}

		// Code 2 time is split at each clock-hour boundary. With mPreviousTime at 10:40 and now at
		// 12:15, it adds 20 min at 10:40 and 60 min at 11:00. The loop then adds 15 min at 12:00
		// and returns.
		if (state == 2) {
			// 播放的话，需要统计哪个小时播放了，几毫秒
			// 1.先判断最多统计一天的数据
			while(currentTime - mPreviousTime <= 24 * 60 * 60 * 1000){
				// 2.判断上一次时间戳与当前时间戳是否在同一个小时
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(mPreviousTime);
				calendar.add(Calendar.HOUR_OF_DAY, 1);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				Calendar calendarNow = Calendar.getInstance();
				calendarNow.setTimeInMillis(currentTime);
				if(calendar.after(calendarNow)){
					mDspEntity.addQualityData(mPreviousTime, state, currentTime - mPreviousTime);
					return;
				}else{
					mDspEntity.addQualityData(mPreviousTime, state, calendar.getTimeInMillis() - mPreviousTime);
					// Moving the start to the hour boundary sets where the next iteration begins,
					// and where any later call begins until setState resets it.
					mPreviousTime = calendar.getTimeInMillis();
				}
			}
			// Reached only when the gap is already over 24 hours on entry. Otherwise the loop
			// shrinks the gap and returns from inside, so here the whole gap becomes one segment.
			mDspEntity.addQualityData(mPreviousTime, state, currentTime - mPreviousTime);
		}else{
			// Code 4 is stored with zero duration. Other codes get the full elapsed time as one
			// segment, with no hour splitting.
			mDspEntity.addQualityData(mPreviousTime, state, state == 4 ? 0
				: currentTime - mPreviousTime);
		}
	}
	
	/**
	 * 返回需要上报的dsp对象
	 */
	public DspEntity getDspEntity() {
		
		return mDspEntity;
	}

	/**
	 * 缓冲结束
	 */
	public void onBufferEnd() {
		Logger.info(TAG, "onBufferEnd");
		mCurrentState.onBufferEnd();
	}

	/**
	 * 缓冲开始
	 */
	public void onBufferStart() {
		Logger.info(TAG, "onBufferStart");
		mCurrentState.onBufferStart();
	}

	/**
	 * 播放完成
	 */
	public void onCompletion(){
		Logger.info(TAG, "onCompletion");
		// The state handles the event first, so any segment it adds is included in the record
		// below.
		mCurrentState.onCompletion();
		Logger.info(TAG, "onCompletion mDspEntity = " + mDspEntity.toString());
		if (isDspRecordLegal()) {
			// 添加播放完成时的质量统计数据
			DspEntityRecorder.record(mContext, mDspEntity);
			// Clearing means a later stop, error or completion on this instance reports only new
			// segments.
			mDspEntity.clearQualityData();
		}
	}

	/**
	 * 播放错误
	 */
	public void onError(String errorInfo) {
		Logger.info(TAG, "onError");
		// The info is set before the state reacts, so it is part of whatever gets recorded below.
		mDspEntity.setInfo(errorInfo);
		mCurrentState.onError();
		Logger.info(TAG, "onError mDspEntity = " + mDspEntity.toString());
		if (isDspRecordLegal()) {
			DspEntityRecorder.record(mContext, mDspEntity);
			mDspEntity.clearQualityData();
		}
	}
	/**
	 * 收到Feedback消息
	 */
	public void onFeedback() {
		Logger.info(TAG, "onFeedback");
		mCurrentState.onFeedback();
	}

	/**
	 * 暂停播放
	 */
	public void onPause() {
		Logger.info(TAG, "onPause");
		mCurrentState.onPause();
	}

	/**
	 * 准备完毕
	 */
	public void onPrepare() {
		Logger.info(TAG, "onPrepare");
		mCurrentState.onPrepare();
	}

	/**
	 * 开始渲染
	 */
	public void onRenderingStart() {
		Logger.info(TAG, "onRenderingStart");
		mCurrentState.onRenderingStart();
	}

	/**
	 * 拖动
	 */
	public void onSeekTo() {
		Logger.info(TAG, "onSeekTo");
		mCurrentState.onSeekTo();
	}

	/**
	 * 开始播放
	 */
	public void onStart() {
		Logger.info(TAG, "onStart");
		mCurrentState.onStart();
	}

	/**
	 * 停止播放
	 */
	public void onStop() {
		Logger.info(TAG, "onStop");
		mCurrentState.onStop();
		Logger.info(TAG, "onStop mDspEntity = " + mDspEntity.toString());
		if (isDspRecordLegal()) {
			// 添加停止时的质量统计数据
			DspEntityRecorder.record(mContext, mDspEntity);
			mDspEntity.clearQualityData();
		}
	}
	
	public void setDspEntityMediaType(int mediaType){
		Logger.debug(TAG, "setDspEntityMediaType: " + mediaType);
		// 0 and 1 pair the media type with the library version code or the OS version, and -1
		// stores "other" and "-1". Any other value leaves both fields unchanged.
		switch (mediaType) {
		case 0:
			mDspEntity.setMediaType("ijk");
			mDspEntity.setAppversion(Version.getVersionCode());
			break;
		case 1:
			mDspEntity.setMediaType("mp");
			mDspEntity.setAppversion("android " + DeviceInfo.getOsVersion());
			break;
		case -1:
			mDspEntity.setMediaType("other");
			mDspEntity.setAppversion("-1");
			break;
		default:
			break;
		}
	}

	void setState(State state) {
		Logger.info(TAG, "setState before = " + mCurrentState);
		Logger.info(TAG, "setState after = " + state);
		// Each transition restarts timing, so the next addQualityData measures only time spent in
		// the new state. This also replaces the time read in the constructor.
		mPreviousTime = ServerTimeUtils.getServerTimeMillis(mContext);
		Logger.info(TAG, "setState mPreviousTime = " + mPreviousTime);
		mCurrentState = state;
		// The new state is already current while its startState runs, so a nested setState it
		// makes is not overwritten.
		mCurrentState.startState();
	}
}
