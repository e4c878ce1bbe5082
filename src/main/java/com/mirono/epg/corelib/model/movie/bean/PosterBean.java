/*
 * Wraps one poster under a Poster key.
 */
package com.mirono.epg.corelib.model.movie.bean;

public class PosterBean {
	private Poster Poster;
	public Poster getPoster() {
		return Poster;
	}
	public void setPoster(Poster poster) {
		Poster = poster;
	}
}
