/*
 * Describes one movie set or episode: its ids, name, duration, year, type, mark, intro, posters,
 * movies and corner marks. It extends BaseInfo, so it also carries whatever that class defines.
 * The setters only store values. toString prints every field declared here but not those from
 * BaseInfo.
 */
package com.mirono.epg.corelib.model.movie.bean;

import com.cylalor.tv.common.base.BaseInfo;

public class MovieSetBean extends BaseInfo{
    /**
     * Aid, Msid and Sid are separate id strings; this class never checks that they relate to each
     * other.
     */
    private String Aid;
    private String Cl;
    private CornersBean Corners;
    private String Duration;
    private String Intro;
    private String Mark;
    private MoviesBean Movies;
    private String Msid;
    private String Mtype;
    private String Name;
    private PostersBean Posters;
    private String Sid;
    /**
     * Sn is the only primitive field, so it reads 0 when never set, where the string fields read
     * null.
     */
    private int Sn;
    private String Watchfocus;
    private String Year;

    public String getAid() {
        return Aid;
    }

    public String getCl() {
        return Cl;
    }

    public CornersBean getCorners() {
        return Corners;
    }

    public String getDuration() {
        return Duration;
    }

    public String getIntro() {
        return Intro;
    }

    public String getMark() {
        return Mark;
    }

    public MoviesBean getMovies() {
        return Movies;
    }

    public String getMsid() {
        return Msid;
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

    public String getSid() {
        return Sid;
    }

    /**
     * Returns the int Sn directly, so a missing value cannot be told apart from a real 0.
     */
    public int getSn() {
        return Sn;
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

    public void setCl(String cl) {
        Cl = cl;
    }

    public void setCorners(CornersBean corners) {
        Corners = corners;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public void setMark(String mark) {
        Mark = mark;
    }

    public void setMovies(MoviesBean movies) {
        Movies = movies;
    }

    public void setMsid(String msid) {
        Msid = msid;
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

    public void setSid(String sid) {
        Sid = sid;
    }

    public void setSn(int sn) {
        Sn = sn;
    }

    public void setWatchfocus(String watchfocus) {
        Watchfocus = watchfocus;
    }

    public void setYear(String year) {
        Year = year;
    }

    /**
     * Sn is printed inside quotes like the string fields, even though it is an int.
     */
    @Override
    public String toString() {
        return "MovieSetBean{" +
                "Msid='" + Msid + '\'' +
                ", Name='" + Name + '\'' +
                ", Sid='" + Sid + '\'' +
                ", Aid='" + Aid + '\'' +
                ", Duration='" + Duration + '\'' +
                ", Year='" + Year + '\'' +
                ", Mtype='" + Mtype + '\'' +
                ", Mark='" + Mark + '\'' +
                ", Cl='" + Cl + '\'' +
                ", Intro='" + Intro + '\'' +
                ", Watchfocus='" + Watchfocus + '\'' +
                ", Sn='" + Sn + '\'' +
                ", Posters=" + Posters +
                ", Movies=" + Movies +
                ", Corners=" + Corners +
                '}';
    }
}
