/*
 * Carries a list of top-level category nodes on top of the fields it gets from BaseMovieBean.
 */
package com.mirono.epg.corelib.model.movie.bean;

import java.util.List;

public class FilmClassInfo extends BaseMovieBean {
	private List<FilmClass> FilmClass;

	public List<FilmClass> getFilmClass() {
		return FilmClass;
	}

	public void setFilmClass(List<FilmClass> filmClass) {
		FilmClass = filmClass;
	}
}
