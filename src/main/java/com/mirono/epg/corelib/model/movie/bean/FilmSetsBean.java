/*
 * Wraps one FilmSetBean as an entry of FilmSetListBean's filmSets list; an entry with a null
 * FilmSet is never removed as a duplicate.
 */
package com.mirono.epg.corelib.model.movie.bean;

public class FilmSetsBean {

    private FilmSetBean FilmSet;

    public FilmSetBean getFilmSet() {
        return FilmSet;
    }

    public void setFilmSet(FilmSetBean filmSet) {
        FilmSet = filmSet;
    }
}
