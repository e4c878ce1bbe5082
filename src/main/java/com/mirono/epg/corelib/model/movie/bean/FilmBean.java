/*
 * Data holder for one film's details: String fields for ids, text and metadata, nested
 * PostersBean, ArtistsBean and CornersBean, four int counters and a boolean flag. Accessors read
 * or write their fields directly with no checks, and toString prints most of them on one line.
 */
package com.mirono.epg.corelib.model.movie.bean;

/**
 * 影片基本信息
 */
public class FilmBean {
	private String Aid;
	private String Name;
	private String Intro;
	private String Mtype;
	private String Atype;
	private String Watchfocus;
	private String Series;
	private String Stype;
	private String Area;
	private String Language;
	private String Template;
	/**
	 * Duration and Year are text; nothing here parses them.
	 */
	private String Duration;
	private String Year;
	private String Mark;

	/**
	 * Also text, so no date format is checked.
	 */
	private String VShowDate;

	/**
	 * Nested beans stay null until set, so callers need a null check at each level.
	 */
	private PostersBean Posters;
	private ArtistsBean Artists;
	private CornersBean Corners;
	/**
	 * Sets, LastSid, MaxSid and Plays are ints and read 0 when never set. FactSets is a String and
	 * reads null, so a missing value looks different in each.
	 */
	private int Sets;
	private String FactSets;
	private int LastSid;

	private int MaxSid;
	private String Label;
	private int Plays;

	/**
	 * The only boolean and the only lower-case field; it reads false until
	 * setShouldLoadSerialDatas is called.
	 */
	private boolean shouldLoadSerialDatas;

	public String getAid() {
		return Aid;
	}

	public String getArea() {
		return Area;
	}

	public ArtistsBean getArtists() {
		return Artists;
	}

	public String getAtype() {
		return Atype;
	}

	public CornersBean getCorners() {
		return Corners;
	}

	public String getDuration() {
		return Duration;
	}

	public String getFactSets() {
		return FactSets;
	}

	public String getIntro() {
		return Intro;
	}

	public String getLabel() {
		return Label;
	}

	public String getLanguage() {
		return Language;
	}

	public int getLastSid() {
		return LastSid;
	}

	public String getMark() {
		return Mark;
	}

	public int getMaxSid() {
		return MaxSid;
	}

	public String getMtype() {
		return Mtype;
	}

	public String getName() {
		return Name;
	}

	public int getPlays() {
		return Plays;
	}

	public PostersBean getPosters() {
		return Posters;
	}

	public String getSeries() {
		return Series;
	}

	public int getSets() {
		return Sets;
	}

	public String getStype() {
		return Stype;
	}

	public String getTemplate() {
		return Template;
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

	public boolean isShouldLoadSerialDatas() {
		return shouldLoadSerialDatas;
	}

	public void setAid(String aid) {
		Aid = aid;
	}

	public void setArea(String area) {
		Area = area;
	}

	public void setArtists(ArtistsBean artists) {
		Artists = artists;
	}

	public void setAtype(String atype) {
		Atype = atype;
	}

	public void setCorners(CornersBean corners) {
		Corners = corners;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}

	public void setFactSets(String factSets) {
		FactSets = factSets;
	}

	public void setIntro(String intro) {
		Intro = intro;
	}

	public void setLabel(String label) {
		Label = label;
	}

	public void setLanguage(String language) {
		Language = language;
	}

	public void setLastSid(int lastSid) {
		LastSid = lastSid;
	}

	public void setMark(String mark) {
		Mark = mark;
	}

	public void setMaxSid(int maxSid) {
		MaxSid = maxSid;
	}

	public void setMtype(String mtype) {
		Mtype = mtype;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPlays(int plays) {
		Plays = plays;
	}

	public void setPosters(PostersBean posters) {
		Posters = posters;
	}

	public void setSeries(String series) {
		Series = series;
	}

	public void setSets(int sets) {
		Sets = sets;
	}

	public void setShouldLoadSerialDatas(boolean shouldLoadSerialDatas) {
		this.shouldLoadSerialDatas = shouldLoadSerialDatas;
	}

	public void setStype(String stype) {
		Stype = stype;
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
	 * Builds one line from most fields but leaves out Posters and Corners. Int fields are quoted
	 * like strings, so Sets 12 prints as Sets='12', a null Name prints as Name='null', and Artists
	 * is printed through its own toString.
	 */
	@Override
	public String toString() {
		return "FilmBean{" + "Aid='" + Aid + '\'' + ", Name='" + Name + '\''
				+ ", Sets='" + Sets + '\'' + ", LastSid='" + LastSid + '\''
				+ ", MaxSid='" + MaxSid + '\'' + ", Stype='" + Stype + '\''
				+ ", FactSets='" + FactSets + '\'' + ", Label='" + Label + '\''
				+ ", Area='" + Area + '\'' + ", Language='" + Language + '\''
				+ ", Duration='" + Duration + '\'' + ", Year='" + Year + '\''
				+ ", Plays='" + Plays + '\'' + ", Mtype='" + Mtype + '\''
				+ ", Atype='" + Atype + '\'' + ", Mark='" + Mark + '\''
				+ ", VShowDate='" + VShowDate + '\'' + ", Intro='" + Intro
				+ '\'' + ", Watchfocus='" + Watchfocus + '\'' + ", Template='"
				+ Template + '\'' + ", Series='" + Series + '\'' + ", Artists="
				+ Artists + ", shouldLoadSerialDatas="
				+ shouldLoadSerialDatas + "" + '}';
	}
}
