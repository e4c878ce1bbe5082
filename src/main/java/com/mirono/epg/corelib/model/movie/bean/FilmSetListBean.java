/*
 * Carries the episode list of a film set together with two raw string flags. FilmSetInfoParse
 * fills lostSet from LostSid and collapses adjacent duplicates in filmSets. The getters return the
 * stored lists themselves, so that step edits them in place.
 */
package com.mirono.epg.corelib.model.movie.bean;

import java.util.List;

public class FilmSetListBean {

    private String LostSid;
    private String HasZp;

    private List<FilmSetsBean> filmSets;

    /**
     * Stays null unless FilmSetInfoParse finds a non-empty LostSid, which it splits on commas into
     * this list.
     */
    private List<String> lostSet;


    public String getLostSid() {
        return LostSid;
    }

    public void setLostSid(String LostSid) {
        this.LostSid = LostSid;
    }

    public String getHasZp() {
        return HasZp;
    }

    public void setHasZp(String HasZp) {
        this.HasZp = HasZp;
    }

    public List<FilmSetsBean> getFilmSets() {
        return filmSets;
    }

    public void setFilmSets(List<FilmSetsBean> filmSets) {
        this.filmSets = filmSets;
    }

    public List<String> getLostSet() {
        return lostSet;
    }

    public void setLostSet(List<String> lostSet) {
        this.lostSet = lostSet;
    }
}
