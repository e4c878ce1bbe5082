package com.mirono.epg.corelib.model.movie.bean;

import java.util.List;

/**
 * The artists of a film.
 */
public class ArtistsBean {
	private List<Artists> Artists;

	public List<Artists> getArtists() {
		return Artists;
	}
}
