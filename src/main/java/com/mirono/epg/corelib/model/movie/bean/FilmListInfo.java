/*
 * Adds a film page and a tree id to the fields from BaseMovieBean.
 */
package com.mirono.epg.corelib.model.movie.bean;

public class FilmListInfo extends BaseMovieBean {
	private FilmListBean FilmList;
	/**
	 * Unlike the other fields here, treeId starts with a lower-case letter.
	 */
	private String treeId;

	public FilmListBean getFilmList() {
		return FilmList;
	}

	public String getTreeId() {
		return treeId;
	}

	public void setFilmList(FilmListBean filmList) {
		FilmList = filmList;
	}

	public void setTreeId(String treeId) {
		this.treeId = treeId;
	}
}
