/*
 * Holds one episode entry of a film set as mutable properties: mostly strings stored as received,
 * plus nested PostersBean and MoviesBean objects. FilmSetsBean wraps each instance, and
 * FilmSetListBean keeps those wrappers in its filmSets list. No value is validated or converted
 * here. Each getter returns exactly what its setter last stored, and null before that.
 * FilmSetInfoParse reads getAid and getSid from neighbouring entries to drop repeated episodes, so
 * both must be filled for that step to find a match.
 */
package com.mirono.epg.corelib.model.movie.bean;

public class FilmSetBean {

    private String Stype;
    private String Name;
    private String Duration;
    private String Mtype;
    private String Cl;
    private String Sid;
    /**
     * Compared together with Sid against the previous entry in FilmSetInfoParse; an entry whose
     * own Aid or Sid is null is never removed as a duplicate.
     */
    private String Aid;
    private String Msid;
    private String Cpid;
    private String Preview;
    private String Cdntype;
    private String Mark;
    private PostersBean Posters;
    private MoviesBean Movies;
    private String Watchfocus;

    public String getStype() {
        return Stype;
    }

    public void setStype(String Stype) {
        this.Stype = Stype;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    public String getMtype() {
        return Mtype;
    }

    public void setMtype(String Mtype) {
        this.Mtype = Mtype;
    }

    public String getCl() {
        return Cl;
    }

    public void setCl(String Cl) {
        this.Cl = Cl;
    }

    public String getSid() {
        return Sid;
    }

    public void setSid(String Sid) {
        this.Sid = Sid;
    }

    public String getAid() {
        return Aid;
    }

    public void setAid(String Aid) {
        this.Aid = Aid;
    }

    public String getMsid() {
        return Msid;
    }

    public void setMsid(String Msid) {
        this.Msid = Msid;
    }

    public String getCpid() {
        return Cpid;
    }

    public void setCpid(String Cpid) {
        this.Cpid = Cpid;
    }

    public String getPreview() {
        return Preview;
    }

    public void setPreview(String Preview) {
        this.Preview = Preview;
    }

    public String getCdntype() {
        return Cdntype;
    }

    public void setCdntype(String Cdntype) {
        this.Cdntype = Cdntype;
    }

    public PostersBean getPosters() {
        return Posters;
    }

    public void setPosters(PostersBean Posters) {
        this.Posters = Posters;
    }

    public MoviesBean getMovies() {
        return Movies;
    }

    public void setMovies(MoviesBean Movies) {
        this.Movies = Movies;
    }

    public String getWatchfocus() {
        return Watchfocus;
    }

    public void setWatchfocus(String Watchfocus) {
        this.Watchfocus = Watchfocus;
    }

    public String getMark() {
        return Mark;
    }

    /**
     * The parameter differs from the field only by letter case, so the unqualified assignment
     * still writes the field.
     */
    public void setMark(String mark) {
        Mark = mark;
    }
}
