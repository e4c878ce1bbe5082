/*
 * Holds one page of films over BaseInfo: name, message and image URL as text, the paging values as
 * ints, and the Film list. The paging numbers arrive already converted to int, so any one that is
 * never set reads 0.
 */
package com.mirono.epg.corelib.model.movie.bean;

import com.cylalor.tv.common.base.BaseInfo;
import java.util.List;

/**
 * One page of films with its paging values.
 */
public class FilmAndPageInfo extends BaseInfo {
	private String name;
	private String message;
	private String imageUrl;
	private int pageCount;
	private int pageIndex;
	/**
	 * filmCount and allFilmCount are kept apart; nothing here checks them against each other or
	 * against filmList's size.
	 */
	private int filmCount;
	private int allFilmCount;
	private List<Film> filmList;

	public void setName(String name) {
		this.name = name;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setFilmCount(int filmCount) {
		this.filmCount = filmCount;
	}

	public void setAllFilmCount(int allFilmCount) {
		this.allFilmCount = allFilmCount;
	}

	public void setFilmList(List<Film> filmList) {
		this.filmList = filmList;
	}
}
