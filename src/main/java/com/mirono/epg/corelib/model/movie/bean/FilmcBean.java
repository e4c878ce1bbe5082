/*
 * Describes one film entry: ids, type fields, text, artists, corner marks and a set of posters. It
 * also holds a base address for poster images. getUrl picks a poster by code and falls back to the
 * oneMovieList poster. handlePosterImgUrl turns the chosen thumbnail path into a full address.
 */
package com.mirono.epg.corelib.model.movie.bean;

import android.text.TextUtils;

public class FilmcBean {
	private String Aid;
	private String Algori;
	private ArtistsBean Artists;
	private String Atype;
	private CornersBean Corners;
	private String Cpid;
	private String CurrentCl;
	private String Intro;
	private String Label;
	private String LastSid;
	private String LinkId;
	private String Mark;
	private String Mtype;
	private String Name;
	private PostersBean Posters;
	private String Series;
	private String Sets;
	private String Template;
	private String VShowDate;
	private String Watchfocus;
	/**
	 * Prefix that handlePosterImgUrl puts in front of poster paths that do not start with http;
	 * set it with setBaseImgUrl before calling getUrl.
	 */
	private String baseImgUrl;
	private String Year;


	/**
	 * Returns an empty string for a null or empty path and returns a path starting with http
	 * unchanged. For any other path it joins baseImgUrl and the path. For example, base B and path
	 * img/a.jpg give Bimg/a.jpg.
	 */
	private String handlePosterImgUrl(String posterImgUrl,String baseImgUrl) {
		String url="";
		url=TextUtils.isEmpty(posterImgUrl)?"":posterImgUrl.startsWith("http")?posterImgUrl:baseImgUrl+posterImgUrl;
		return url;
	}

	public String getAid() {
		return Aid;
	}

	public String getAlgori() {
		return Algori;
	}

	public ArtistsBean getArtists() {
		return Artists;
	}

	public String getAtype() {
		return Atype;
	}

	public String getBaseImgUrl() {
		return baseImgUrl;
	}

	public CornersBean getCorners() {
		return Corners;
	}

	public String getCpid() {
		return Cpid;
	}

	public String getCurrentCl() {
		return CurrentCl;
	}

	public String getIntro() {
		return Intro;
	}

	/**
	 * The getter and setter use the plural Labels, but they read and write the single field Label.
	 */
	public String getLabels() {
		return Label;
	}

	public String getLastSid() {
		return LastSid;
	}

	public String getLinkId() {
		return LinkId;
	}

	public String getMark() {
		return Mark;
	}

	public String getMtype() {
		return Mtype;
	}

	public String getName() {
		return Name;
	}

	public PostersBean getPosters() {
		return Posters;
	}

	public String getSeries() {
		return Series;
	}

	public String getSets() {
		return Sets;
	}

	public String getTemplate() {
		return Template;
	}
	/**
	 * Returns the first poster whose code equals posterCode, made into a full address. If no
	 * Posters are set it returns an empty string. For a null code, or for a code that no poster
	 * has other than oneMovieList, it calls itself once with oneMovieList. That second call has a
	 * non-null code, so it either finds that poster or returns an empty string, and the recursion
	 * stops there. For example, asking for tuiJianHeng when only oneMovieList exists gives that
	 * poster's thumbnail.
	 */
	public String getUrl(String posterCode){
		String posterUrl = "";
		if(getPosters()==null){
			return posterUrl;
		}
		if(posterCode!=null && getPosters()!=null){
			for(Poster poster : getPosters().getPoster()){
				// The match compares codes with equals, so it is exact and case-sensitive.
				if(poster.getCode().equals(posterCode)){
					posterUrl = poster.getThumbnail();
					return handlePosterImgUrl(posterUrl, getBaseImgUrl());
				}
			}

			//制定接口找不到就首张找
			if(posterCode.equals(PosterCode.ONEMOVIELIST)){
				return "";
			}
		}

		// Reached when posterCode is null or when a code other than oneMovieList was not found.
		posterCode = PosterCode.ONEMOVIELIST;



		String oneMovieListUrl = getUrl(posterCode);

		return oneMovieListUrl;

	}

	public String getVShowDate() {
		return VShowDate;
	}

	public String getWatchfocus() {
		return Watchfocus;
	}

	public String getYear() {
		return Year;
	}

	public void setAid(String aid) {
		Aid = aid;
	}

	public void setAlgori(String algori) {
		Algori = algori;
	}

	public void setArtists(ArtistsBean artists) {
		Artists = artists;
	}

	public void setAtype(String atype) {
		Atype = atype;
	}


	public void setBaseImgUrl(String baseImgUrl) {
		this.baseImgUrl = baseImgUrl;
	}

	public void setCorners(CornersBean corners) {
		Corners = corners;
	}

	public void setCpid(String cpid) {
		Cpid = cpid;
	}

	public void setCurrentCl(String currentCl) {
		CurrentCl = currentCl;
	}

	public void setIntro(String intro) {
		Intro = intro;
	}

	public void setLabels(String label) {
		Label = label;
	}

	public void setLastSid(String lastSid) {
		LastSid = lastSid;
	}

	public void setLinkId(String linkId) {
		LinkId = linkId;
	}

	public void setMark(String mark) {
		Mark = mark;
	}

	public void setMtype(String mtype) {
		Mtype = mtype;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPosters(PostersBean posters) {
		Posters = posters;
	}

	public void setSeries(String series) {
		Series = series;
	}

	public void setSets(String sets) {
		Sets = sets;
	}

	public void setTemplate(String template) {
		Template = template;
	}

	public void setVShowDate(String vShowDate) {
		VShowDate = vShowDate;
	}

	public void setWatchfocus(String watchfocus) {
		Watchfocus = watchfocus;
	}

	public void setYear(String year) {
		Year = year;
	}

	/**
	 * Prints most fields, but not the posters' resolved addresses.
	 */
	@Override
	public String toString() {
		return "FilmcBean{" +
				"Aid='" + Aid + '\'' +
				", Name='" + Name + '\'' +
				", Atype='" + Atype + '\'' +
				", Sets='" + Sets + '\'' +
				", LastSid='" + LastSid + '\'' +
				", Mark='" + Mark + '\'' +
				", VShowDate='" + VShowDate + '\'' +
				", Algori='" + Algori + '\'' +
				", Intro='" + Intro + '\'' +
				", Watchfocus='" + Watchfocus + '\'' +
				", Posters=" + Posters +
				", Artists=" + Artists +
				", Label='" + Label + '\'' +
				", corners=" + Corners +
				", Template='" + Template + '\'' +
				", baseImgUrl='" + baseImgUrl + '\'' +
				", Series='" + Series + '\'' +
				", Mtype='" + Mtype + '\'' +
				", Cpid='" + Cpid + '\'' +
				", LinkId='" + LinkId + '\'' +
				", Year='" + Year + '\'' +
				'}';
	}
}
