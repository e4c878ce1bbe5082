/*
 * Describes one media entry of an ad schedule, covering identifiers, window size and position,
 * names, playback timing, click actions, app package details and monitoring parameters. Nearly
 * every value is kept as a raw string and no setter parses, trims or validates its input, so
 * numeric fields such as length, start time, width and height must be converted by the caller.
 * Many fields come as a plain and an inner variant with separate accessors, and nothing here
 * copies one into the other. Because the class is Serializable, any list stored in it must itself
 * be serializable for Java serialization to succeed.
 */
package com.belsalio.sdk.core.base;

import java.io.Serializable;
import java.util.List;

public class MediaInfo implements Serializable {
	
	/**
	 * 动作链接
	 */
	private String action;
	/**
	 * deep link.
	 */
	private String activity;
	/**
	 * 广告第三方监测
	 */
	private List<String> ad3rdreports;
	/**
	 * 广告的推广地址
	 */
	private String adurltype;
	/**
	 * 广告id标识
	 */
	private String amid;
	/**
	 * apk download info
	 */
	private String apkinfo;
	/**
	 * content
	 */
	private String content;
	/**
	 * 播放窗的高
	 */
	private String height;
	/**
	 * inner media source type
	 */
	private String innerSourceType;
	/**
	 * 广告网关下的所有广告id，用于记录广告信息
	 */
	private String inneramid;
	/**
	 * content strings.
	 */
	private String innercontent;
	/**
	 * inner media window height
	 */
	private String innerheight;
	/**
	 * tvcm inner media length
	 */
	private String innerlength;
	/**
	 * media position
	 */
	private String innermediapos;
	/**
	 * inner media name.
	 */
	private String innername;
	/**
	 * add name position
	 */
	private String innernamepos;
	/**
	 * inner media source
	 */
	private String innersource;
	/**
	 * start time on the play list.
	 */
	private String innerstarttime;
	/**
	 * inner view type
	 */
	private String innerviewtype;
	/**
	 * inner window width
	 */
	private String innerwidth;
	/**
	 * report key.
	 */
	private String keyvalue;
	/**
	 * the length on the schedule.
	 */
	private String length;
	/**
	 * Read and written only through getMediapos and setMediapos; it has a separate inner
	 * counterpart, innermediapos.
	 */
	private String mediapos;
	private String mid;
	/**
	 * media name
	 */
	private String name;
	/**
	 * name pos
	 */
	private String namepos;
	/**
	 * package name
	 */
	private String pkgname;
	/**
	 * 监播链接参数
	 */
	private List<String> reportValues;
	/**
	 * the skip type for the current AD media
	 */
	private String skiptype;
	/**
	 * the same word as innersource
	 */
	private String source;
	/**
	 * the same word as innersourcetype
	 */
	private String sourcetype;
	/**
	 * 广告在播放列表中的开始时间
	 */
	private String starttime;
	/**
	 * 按钮test
	 */
	private String tips;
	/**
	 * 片源地址
	 */
	private String url;
	/**
	 * One of the five fields that toString prints, together with sourcetype, length, name and
	 * source.
	 */
	private String viewtype;
	/**
	 * 播放窗的宽
	 */
	private String width;
	
	/**
	 * The only non-string scalar; it starts false, changes only through setIsFilm and is read back
	 * by isFilm rather than a get-prefixed accessor.
	 */
	private boolean mIsFilm = false;
	
	

	public String getAction() {
		return action;
	}

	public String getActivity() {
		return activity;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this object's state as
	 * well.
	 */
	public List<String> getAd3rdreports() {
		return ad3rdreports;
	}

	public String getAdurltype() {
		return adurltype;
	}

	public String getAmid() {
		return amid;
	}

	public String getApkinfo() {
		return apkinfo;
	}

	public String getContent() {
		return content;
	}

	public String getHeight() {
		return height;
	}

	/**
	 * Its accessors use camel case, getInnerSourceType and setInnerSourceType, unlike the
	 * all-lowercase names of the other inner fields, so code matching on names must use this
	 * spelling.
	 */
	public String getInnerSourceType() {
		return innerSourceType;
	}
	
	public String getInneramid() {
		return inneramid;
	}

	public String getInnercontent() {
		return innercontent;
	}

	public String getInnerheight() {
		return innerheight;
	}

	public String getInnerlength() {
		return innerlength;
	}

	public String getInnermediapos() {
		return innermediapos;
	}

	public String getInnername() {
		return innername;
	}

	public String getInnernamepos() {
		return innernamepos;
	}

	public String getInnersource() {
		return innersource;
	}

	public String getInnerstarttime() {
		return innerstarttime;
	}

	public String getInnerviewtype() {
		return innerviewtype;
	}

	public String getInnerwidth() {
		return innerwidth;
	}

	public String getKeyvalue() {
		return keyvalue;
	}

	/**
	 * Returned exactly as stored; an absent value gives null, and a value such as "15" still needs
	 * parsing before any arithmetic.
	 */
	public String getLength() {
		return length;
	}

	public String getMediapos() {
		return mediapos;
	}

	public String getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}

	public String getNamepos() {
		return namepos;
	}

	public String getPkgname() {
		return pkgname;
	}

	public List<String> getReportValues() {
		return reportValues;
	}

	public String getSkiptype() {
		return skiptype;
	}

	public String getSource() {
		return source;
	}

	public String getSourcetype() {
		return sourcetype;
	}

	/**
	 * Kept as text like length, so entries can be compared or ordered by start time only after
	 * parsing it.
	 */
	public String getStarttime() {
		return starttime;
	}

	public String getTips() {
		return tips;
	}

	public String getUrl() {
		return url;
	}

	public String getViewtype() {
		return viewtype;
	}

	public String getWidth() {
		return width;
	}
	
	public boolean isFilm() {
		return mIsFilm;
	}

	public void setAction(String action) {
		this.action = action;
	}

	
	public void setActivity(String activity) {
		this.activity = activity;
	}

	/**
	 * Keeps the caller's list reference rather than a copy; passing null clears the reports.
	 */
	public void setAd3rdreports(List<String> ad3rdreports) {
		this.ad3rdreports = ad3rdreports;
	}

	public void setAdurltype(String adurltype) {
		this.adurltype = adurltype;
	}

	public void setAmid(String amid) {
		this.amid = amid;
	}

	public void setApkinfo(String apkinfo) {
		this.apkinfo = apkinfo;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setInnerSourceType(String innerSourceType) {
		this.innerSourceType = innerSourceType;
	}

	public void setInneramid(String inneramid) {
		this.inneramid = inneramid;
	}

	public void setInnercontent(String innercontent) {
		this.innercontent = innercontent;
	}

	public void setInnerheight(String innerheight) {
		this.innerheight = innerheight;
	}

	public void setInnerlength(String innerlength) {
		this.innerlength = innerlength;
	}

	public void setInnermediapos(String innermediapos) {
		this.innermediapos = innermediapos;
	}

	public void setInnername(String innername) {
		this.innername = innername;
	}

	public void setInnernamepos(String innernamepos) {
		this.innernamepos = innernamepos;
	}

	public void setInnersource(String innersource) {
		this.innersource = innersource;
	}

	public void setInnerstarttime(String innerstarttime) {
		this.innerstarttime = innerstarttime;
	}

	public void setInnerviewtype(String innerviewtype) {
		this.innerviewtype = innerviewtype;
	}

	public void setInnerwidth(String innerwidth) {
		this.innerwidth = innerwidth;
	}
	
	/**
	 * Writes mIsFilm; the setter name drops the field's m prefix.
	 */
	public void setIsFilm(boolean mIsFilm) {
		this.mIsFilm = mIsFilm;
	}

	public void setKeyvalue(String keyvalue) {
		this.keyvalue = keyvalue;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setMediapos(String mediapos) {
		this.mediapos = mediapos;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNamepos(String namepos) {
		this.namepos = namepos;
	}

	public void setPkgname(String pkgname) {
		this.pkgname = pkgname;
	}

	/**
	 * Stores the list by reference like setAd3rdreports, so both lists can be shared with other
	 * objects.
	 */
	public void setReportValues(List<String> reportValues) {
		this.reportValues = reportValues;
	}

	public void setSkiptype(String skiptype) {
		this.skiptype = skiptype;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSourcetype(String sourcetype) {
		this.sourcetype = sourcetype;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	
	public void setTips(String tips) {
		this.tips = tips;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setViewtype(String viewtype) {
		this.viewtype = viewtype;
	}

	/**
	 * Width and height are stored independently, so nothing keeps them consistent with each other
	 * or with the inner pair.
	 */
	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * Prints only five fields using string concatenation, which turns nulls into the text null;
	 * for example viewtype "1" with everything else unset gives {viewtype=1, sourcetype=null,
	 * length=null, name=null, source=null}.
	 */
	@Override
	public String toString() {
		return "{" + "viewtype=" + viewtype + ", sourcetype=" + sourcetype + ", length=" + length + ", name=" + name + ", source=" + source + "}";
	}
	
}
