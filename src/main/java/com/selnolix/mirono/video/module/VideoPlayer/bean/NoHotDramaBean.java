/*
 * Pairs an episode index with its film-set entry, both supplied at construction, and a corner code
 * that stays -1 until setCornerCode is called. PlayHotDramaEvent and PlayNoHotDramaEvent each
 * carry an instance of this class. All three fields can be replaced later through setters.
 */
package com.selnolix.mirono.video.module.VideoPlayer.bean;

import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;

public class NoHotDramaBean {
    private int cornerCode = -1;
    private int index = 0;
    private MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean;

    public NoHotDramaBean(int index, MovieListRet.FilmSetListBean.FilmSetsBean filmSets) {
        this.index = index;
        this.filmSetsBean = filmSets;
    }

    public int getCornerCode() {
        return cornerCode;
    }

    public void setCornerCode(int cornerCode) {
        this.cornerCode = cornerCode;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public MovieListRet.FilmSetListBean.FilmSetsBean getFilmSetsBean() {
        return filmSetsBean;
    }

    public void setFilmSetsBean(MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean) {
        this.filmSetsBean = filmSetsBean;
    }
}
