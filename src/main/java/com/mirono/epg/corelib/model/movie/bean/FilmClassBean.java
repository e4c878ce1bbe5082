/*
 * Wraps a single category node so that it sits under a FilmClass key.
 */
package com.mirono.epg.corelib.model.movie.bean;

public class FilmClassBean {
	private FilmClass FilmClass;

	public FilmClass getFilmClass() {
		return FilmClass;
	}

	public void setFilmClass(FilmClass filmClass) {
		FilmClass = filmClass;
	}
}
