/*
 * Holds one page of film entries, together with the page number and the total, which are both kept
 * as unparsed strings.
 */
package com.mirono.epg.corelib.model.movie.bean;

import java.util.List;

public class FilmListBean {
	/**
	 * The field is named Filmc while its accessors are getFilmList and setFilmList; it stays null
	 * until set.
	 */
	private List<FilmcBean> Filmc;
	private String Page;
	private String Total;

	public List<FilmcBean> getFilmList() {
		return Filmc;
	}

	public String getPage() {
		return Page;
	}

	public String getTotal() {
		return Total;
	}

	public void setFilmList(List<FilmcBean> filmList) {
		Filmc = filmList;
	}

	public void setPage(String page) {
		Page = page;
	}

	public void setTotal(String total) {
		Total = total;
	}
}
