/*
 * Groups a film, a page of film entries, a list of movie sets and a list of film sets into one
 * result on top of BaseMovieBean.
 */
package com.mirono.epg.corelib.model.movie.bean;

public class FilmSetInfo extends BaseMovieBean {
	private FilmBean Film;
	private FilmListBean FilmList;
	private MovieSetListBean MovieSetList;
	private FilmSetListBean FilmSetList;

	public FilmBean getFilm() {
		return Film;
	}

	public FilmListBean getFilmList() {
		return FilmList;
	}

	public MovieSetListBean getMovieSetList() {
		return MovieSetList;
	}

	public void setFilm(FilmBean film) {
		Film = film;
	}

	public void setFilmList(FilmListBean filmList) {
		FilmList = filmList;
	}

	public void setMovieSetList(MovieSetListBean movieSetList) {
		MovieSetList = movieSetList;
	}

	/**
	 * FilmSetList has a getter but no setter in this class.
	 */
	public FilmSetListBean getFilmSetList() {
		return FilmSetList;
	}
}
