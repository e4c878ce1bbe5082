package com.mirono.epg.corelib.model.movie.bean;

import java.util.List;

/**
 * The posters of a film.
 */
public class PostersBean {
	private List<Poster> Poster;

	public List<Poster> getPoster() {
		return Poster;
	}
}
