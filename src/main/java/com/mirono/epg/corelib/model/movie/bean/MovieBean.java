/*
 * Wraps a single Movie under a Movie key.
 */
package com.mirono.epg.corelib.model.movie.bean;

public class MovieBean {
	private Movie Movie;

	public Movie getMovie() {
		return Movie;
	}

	public void setMovie(Movie movie) {
		Movie = movie;
	}

}
