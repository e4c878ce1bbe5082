/*
 * Holds one play-authorization reply as plain strings. Status and description come from BaseInfo,
 * and AdRequester.requestAd sets requestUrl to the exact address it asked once AdParser has built
 * this object. No field is converted or checked here, so times, flags and durations stay text and
 * callers parse them as they need.
 */
package com.cylalor.tv.common.playauth;

import com.cylalor.tv.common.base.BaseInfo;

/**
 * A play-authorization reply (see AdParser): status and description, the play address, the
 * preview window and the ad document it carried (adxml, and adXml2 of a second request).
 */
public class Ad extends BaseInfo {
	/**
	 * Ad document of the first authorization request; adXml2 holds the one from a second request,
	 * and the two are kept apart.
	 */
	private String adxml;
	private String adXml2;
	private String reqno;
	private String playUrl;
	private String delayDeduct;
	private String delaytime;
	private String pid;
	private String ispay;
	private String isfree;
	private String proto;
	private String cdntype;
	private String cpid;
	private String auth;
	/**
	 * Preview window as the service sent it, kept as text under this spelling of the name.
	 */
	private String priviewTime;
	/**
	 * Start and end times stay strings; DateUtil.string2Msec turns one into milliseconds given its
	 * pattern, or 0 when it does not parse.
	 */
	private String stime;
	private String etime;
	private String isLiveShow;
	private String isJumpPlay;
	private String mpbTime;

	public String getAdxml() {
		return adxml;
	}

	public void setAdxml(String adxml) {
		this.adxml = adxml;
	}

	public String getAdXml2() {
		return adXml2;
	}

	public void setAdXml2(String adXml2) {
		this.adXml2 = adXml2;
	}

	public void setReqno(String reqno) {
		this.reqno = reqno;
	}

	/**
	 * The address the player opens; null until the parser sets it.
	 */
	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public void setDelayDeduct(String delayDeduct) {
		this.delayDeduct = delayDeduct;
	}

	public void setDelaytime(String delaytime) {
		this.delaytime = delaytime;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getIspay() {
		return ispay;
	}

	public void setIspay(String ispay) {
		this.ispay = ispay;
	}

	public String getIsfree() {
		return isfree;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	public void setProto(String proto) {
		this.proto = proto;
	}

	public String getCdntype() {
		return cdntype;
	}

	public void setCdntype(String cdntype) {
		this.cdntype = cdntype;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getPriviewTime() {
		return priviewTime;
	}

	public void setPriviewTime(String priviewTime) {
		this.priviewTime = priviewTime;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public String getIsLiveShow() {
		return isLiveShow;
	}

	public void setIsLiveShow(String isLiveShow) {
		this.isLiveShow = isLiveShow;
	}

	public void setIsJumpPlay(String isJumpPlay) {
		this.isJumpPlay = isJumpPlay;
	}

	public String getMpbTime() {
		return mpbTime;
	}

	public void setMpbTime(String mpbTime) {
		this.mpbTime = mpbTime;
	}
}
