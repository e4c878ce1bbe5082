/*
 * Holds the mutable playback record of one ad media item, including its id, url, tips, third-party
 * report parameters, a play state and several timing counters. Every field is read and written
 * through plain accessors with no validation, so start time, end time, length and remaining play
 * time are never derived from one another here.
 */
package com.belsalio.sdk.core.base;

import java.util.List;

/**
 * 播放中的媒体
 */
public class AdMedia {
	/**
	 * Each state maps to a fixed int through getValue: PLAYNONE gives 0, and PLAYSTART, PLAYING
	 * and PLAYEND give -1, -2 and -3.
	 */
	public enum PlayState {
		PLAYNONE(0),
		PLAYSTART(-1),
		PLAYING(-2),
		PLAYEND(-3);
		private int value = 0;
		
		private PlayState(int value) {
			this.value = value;
		}
		
		public int getValue() {
            return this.value;
        }
	}
	
	private long allLength;
	/**
	 * 广告序号
	 */
	private String amid;
	/**
	 * 当前播放广告所属状态
	 */
	private PlayState currentState;
	/**
	 * 结束播放器的时间
	 */
	private long endTime;
	/**
	 * 当前播放的广告实体中的序号
	 */
	private int index;
	/**
	 * 当前播放时长
	 */
	private long lenth;
	/**
	 * 当前广告计还剩余多少播放时间
	 */
	private long playTime;
	
	/**
	 * tips
	 */
	private String tips;
	/**
	 * 广告第三方监播链接参数
	 */
	private List<String> reportValues;
	/**
	 * 开始计算播放的时间
	 */
	private long startTime;
	/**
	 * advm media url.
	 */
	private String url;
	
	

	/**
	 * A fresh object reports PLAYNONE instead of a null state; numeric fields start at 0 and
	 * references at null.
	 */
	public AdMedia() {
		this.currentState = PlayState.PLAYNONE;
	}

	public long getAllLength() {
		return allLength;
	}

	public String getAmid() {
		return amid;
	}

	public PlayState getCurrentState() {
		return currentState;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getIndex() {
		return index;
	}

	public long getLenth() {
		return lenth;
	}

	

	public long getPlayTime() {
		return playTime;
	}

	public List<String> getReportValues() {
		return reportValues;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getTips() {
		return tips;
	}

	public String getUrl() {
		return url;
	}

	public void setAllLength(long allLength) {
		this.allLength = allLength;
	}

	public void setAmid(String amid) {
		this.amid = amid;
	}

	public void setCurrentState(PlayState currentState) {
		this.currentState = currentState;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLenth(long lenth) {
		this.lenth = lenth;
	}

	public void setPlayTime(long playTime) {
		this.playTime = playTime;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show through getReportValues.
	 */
	public void setReportValues(List<String> reportValues) {
		this.reportValues = reportValues;
	}


	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
