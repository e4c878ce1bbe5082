/*
 * Data holder that extends BaseItem with eight String fields for one content entry, each read or
 * written directly by its accessor.
 */
package com.mirono.epg.corelib.model.movie.bean;

import com.mirono.epg.corelib.model.common.BaseItem;

/**
 * 剧集信息
 */
public class Content extends BaseItem {

	private String Fid;
	private String DownUrl;
	/**
	 * Kept as text, so comparing two values as Strings puts "10" before "2"; parse them before
	 * ordering.
	 */
	private String ContentIndex;
	private String ContentName;
	/**
	 * A String rather than a boolean; no value is interpreted here.
	 */
	private String Is3dvideo;
	/**
	 * The three coop ids use lower-case names, unlike the other fields.
	 */
	private String coopMid;
	private String coopSid;
	private String coopFid;

	public String getContentIndex() {
		return ContentIndex;
	}

	public String getContentName() {
		return ContentName;
	}

	public String getCoopFid() {
		return coopFid;
	}

	public String getCoopMid() {
		return coopMid;
	}

	public String getCoopSid() {
		return coopSid;
	}

	public String getDownUrl() {
		return DownUrl;
	}

	public String getFid() {
		return Fid;
	}

	public String getIs3dvideo() {
		return Is3dvideo;
	}

	public void setContentIndex(String contentIndex) {
		ContentIndex = contentIndex;
	}

	public void setContentName(String contentName) {
		ContentName = contentName;
	}

	public void setCoopFid(String coopFid) {
		this.coopFid = coopFid;
	}

	public void setCoopMid(String coopMid) {
		this.coopMid = coopMid;
	}

	public void setCoopSid(String coopSid) {
		this.coopSid = coopSid;
	}

	public void setDownUrl(String downUrl) {
		DownUrl = downUrl;
	}

	public void setFid(String fid) {
		Fid = fid;
	}

	public void setIs3dvideo(String is3dvideo) {
		Is3dvideo = is3dvideo;
	}

}
