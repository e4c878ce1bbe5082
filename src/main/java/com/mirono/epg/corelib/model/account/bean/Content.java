/*
 * A plain holder for one favourite or play history entry. It keeps ids, types, title, image link,
 * creation time and playback position, all as strings set field by field, with no checks or
 * conversion.
 */
package com.mirono.epg.corelib.model.account.bean;

/**
 * One favourite or play history entry of the account server.
 */
public class Content {
	/**
	 * aid, mid, msid and sid are the same ids that the account server's history and favourite
	 * requests take as parameters, so an entry's values can be passed straight back into those
	 * calls.
	 */
	private String aid;
	private String atype;
	private String cpid;
	private String createTime;
	private String imgurl;
	private String mid;
	private String msid;
	private String mstype;
	private String mtype;
	/**
	 * playtime and totaltime are both strings. Code that derives playback progress from them must
	 * parse both values and handle null, malformed input or a zero total before dividing.
	 */
	private String playtime;
	private String sid;
	private String title;
	private String totaltime;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAtype() {
		return atype;
	}

	public String getCpid() {
		return cpid;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMsid() {
		return msid;
	}

	public void setMsid(String msid) {
		this.msid = msid;
	}

	public String getMstype() {
		return mstype;
	}

	public void setMstype(String mstype) {
		this.mstype = mstype;
	}

	public String getMtype() {
		return mtype;
	}

	public void setMtype(String mtype) {
		this.mtype = mtype;
	}

	public String getPlaytime() {
		return playtime;
	}

	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTotaltime() {
		return totaltime;
	}

	public void setTotaltime(String totaltime) {
		this.totaltime = totaltime;
	}
}
