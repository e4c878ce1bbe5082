/*
 * Data holder for one film entry, extending BaseItem with String fields only. Each accessor reads
 * or writes its field directly, except getSourceUrl, which passes the stored value through
 * UrlParams.replaceParams on every call. Counts such as ContentCount are text, and no field is
 * validated or defaulted, so any of them may be null.
 */
package com.mirono.epg.corelib.model.movie.bean;

import com.mirono.epg.corelib.model.common.BaseItem;
import com.mirono.epg.corelib.model.util.UrlParams;

/**
 * 影片信息
 */
public class Film extends BaseItem {

	/**
	 * Upper-case fields, each set through its matching setter; the lower-case group below is kept
	 * apart but handled the same way.
	 */
	private String Ispid;
	private String Mshowtime;
	private String FilmType;
	private String Mediumtype;
	private String Mid;
	private String ImgUrlZ;
	private String Template;
	private String MType;
	private String WatchFocus;
	/**
	 * FilmName and Mname are separate fields with separate setters, so setting one leaves the
	 * other unchanged.
	 */
	private String FilmName;
	private String ImgUrlB;
	private String Mname;
	private String SourceUrl;
	private String Coderate;
	private String Stype;
	private String InterfaceUrl;
	private String ContentType;
	/**
	 * Both counts are text, and compared as Strings "9" sorts after "10", so parse them before
	 * comparing.
	 */
	private String ContentCount;
	private String ContentTrueCount;
	/**
	 * ImgUrl, ImgUrlB, ImgUrlZ and InterfaceUrl are returned exactly as stored, unlike SourceUrl.
	 */
	private String ImgUrl;

	/**
	 * Lower-case fields. showTime here is separate from Mshowtime above, and each has its own
	 * accessors.
	 */
	private String channelCode;
	private String showTime;
	private String movieLevel;
	private String relateName;
	private String subject;
	private String relateColumnImgS;

	public String getChannelCode() {
		return channelCode;
	}

	public String getCoderate() {
		return Coderate;
	}

	public String getContentCount() {
		return ContentCount;
	}

	public String getContentTrueCount() {
		return ContentTrueCount;
	}

	public String getContentType() {
		return ContentType;
	}

	public String getFilmName() {
		return FilmName;
	}

	public String getFilmType() {
		return FilmType;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public String getImgUrlB() {
		return ImgUrlB;
	}

	public String getImgUrlZ() {
		return ImgUrlZ;
	}

	public String getInterfaceUrl() {
		return InterfaceUrl;
	}

	public String getIspid() {
		return Ispid;
	}

	public String getMType() {
		return MType;
	}

	public String getMediumtype() {
		return Mediumtype;
	}

	public String getMid() {
		return Mid;
	}

	public String getMname() {
		return Mname;
	}

	public String getMovieLevel() {
		return movieLevel;
	}

	public String getMshowtime() {
		return Mshowtime;
	}

	public String getRelateColumnImgS() {
		return relateColumnImgS;
	}

	public String getRelateName() {
		return relateName;
	}

	public String getShowTime() {
		return showTime;
	}

	public String getSourceUrl() {
		// The stored value stays unchanged, and replaceParams runs again on every read.
		return UrlParams.replaceParams(SourceUrl);
	}

	public String getStype() {
		return Stype;
	}

	public String getSubject() {
		return subject;
	}

	public String getTemplate() {
		return Template;
	}

	public String getWatchFocus() {
		return WatchFocus;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setCoderate(String coderate) {
		Coderate = coderate;
	}

	public void setContentCount(String contentCount) {
		ContentCount = contentCount;
	}

	public void setContentTrueCount(String contentTrueCount) {
		ContentTrueCount = contentTrueCount;
	}

	public void setContentType(String contentType) {
		ContentType = contentType;
	}

	public void setFilmName(String filmName) {
		FilmName = filmName;
	}

	public void setFilmType(String filmType) {
		FilmType = filmType;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public void setImgUrlB(String imgUrlB) {
		ImgUrlB = imgUrlB;
	}

	public void setImgUrlZ(String imgUrlZ) {
		ImgUrlZ = imgUrlZ;
	}

	public void setInterfaceUrl(String interfaceUrl) {
		InterfaceUrl = interfaceUrl;
	}

	public void setIspid(String ispid) {
		Ispid = ispid;
	}

	/**
	 * The parameter is named type but it sets MType, which is distinct from Mediumtype and
	 * FilmType.
	 */
	public void setMType(String type) {
		MType = type;
	}

	public void setMediumtype(String mediumtype) {
		Mediumtype = mediumtype;
	}

	public void setMid(String mid) {
		Mid = mid;
	}

	public void setMname(String mname) {
		Mname = mname;
	}

	public void setMovieLevel(String movieLevel) {
		this.movieLevel = movieLevel;
	}

	public void setMshowtime(String mshowtime) {
		Mshowtime = mshowtime;
	}

	public void setRelateColumnImgS(String relateColumnImgS) {
		this.relateColumnImgS = relateColumnImgS;
	}

	public void setRelateName(String relateName) {
		this.relateName = relateName;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	/**
	 * Stores the raw value. Passing the result of getSourceUrl back into this setter stores the
	 * replaced form instead of the original.
	 */
	public void setSourceUrl(String sourceUrl) {
		SourceUrl = sourceUrl;
	}

	public void setStype(String stype) {
		Stype = stype;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTemplate(String template) {
		Template = template;
	}

	public void setWatchFocus(String watchFocus) {
		WatchFocus = watchFocus;
	}

}
