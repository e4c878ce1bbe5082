/*
 * Extends BaseAccountInfo with a count string, a time string and a list of FilmProduct entries,
 * all exposed through plain accessors.
 */
package com.mirono.epg.corelib.model.account.bean;

import java.util.List;

public class ProductSet extends BaseAccountInfo {

    private String count = "";
    private String time = "";
    /**
     * Starts as null; count is stored separately and is not derived from this list.
     */
    private List<FilmProduct> filmproduct = null;

    public String getCount() {
        return count;
    }

    public List<FilmProduct> getFilmproduct() {
        return filmproduct;
    }

    public String getTime() {
        return time;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFilmproduct(List<FilmProduct> filmproduct) {
        this.filmproduct = filmproduct;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // The list is rendered by List.toString, so each element's text comes from FilmProduct's
        // own toString, and a null list prints as filmproduct=null.
        return "ProductSet{" +
                "count='" + count + '\'' +
                ", time='" + time + '\'' +
                ", filmproduct=" + filmproduct +
                '}';
    }
}
