/*
 * Adds one movie set to the fields from BaseMovieBean; toString prints only that set.
 */
package com.mirono.epg.corelib.model.movie.bean;

public class MovieDetailsInfo extends BaseMovieBean {
    private MovieSetBean MovieSet;


    public MovieSetBean getMovieSet() {
        return MovieSet;
    }

    public void setMovieSet(MovieSetBean movieSet) {
        MovieSet = movieSet;
    }

    @Override
    public String toString() {
        return "MovieDetailsInfo{" +
                "MovieSet=" + MovieSet +
                '}';
    }
}
