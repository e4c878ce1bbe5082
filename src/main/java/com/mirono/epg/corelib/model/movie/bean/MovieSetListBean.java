/*
 * Groups a list of movie sets with two string fields, Cpid and Cdntype, that apply to the whole
 * list.
 */
package com.mirono.epg.corelib.model.movie.bean;

import java.util.List;

public class MovieSetListBean {
	private String Cpid;
	private String Cdntype;
	/**
	 * The list stays null until setMovieSet is called; toString then prints null.
	 */
	private List<MovieSetBean> MovieSet;

	public String getCdntype() {
		return Cdntype;
	}

	public String getCpid() {
		return Cpid;
	}

	public List<MovieSetBean> getMovieSet() {
		return MovieSet;
	}

	public void setCdntype(String cdntype) {
		Cdntype = cdntype;
	}

	public void setCpid(String cpid) {
		Cpid = cpid;
	}

	public void setMovieSet(List<MovieSetBean> movieSet) {
		MovieSet = movieSet;
	}

	/**
	 * Prints the list through each element's own toString.
	 */
	@Override
	public String toString() {
		return "MovieSetListBean{" +
				"Cpid='" + Cpid + '\'' +
				", Cdntype='" + Cdntype + '\'' +
				", MovieSet=" + MovieSet +
				'}';
	}
}
