/*
 * Holds a mid and a playtime string on top of BaseAccountBean; both start as null, unlike the
 * beans here that default to empty strings.
 */
package com.mirono.epg.corelib.model.account.bean;

public class PlayTimeInfo extends BaseAccountBean {
	
	private String mid;
	private String playtime;
	public String getMid() {
		return mid;
	}
	public String getPlaytime() {
		return playtime;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}
	
}
