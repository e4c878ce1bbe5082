package com.mirono.epg.corelib.model.movie.bean;

import java.util.List;

/**
 * An artist: the name (several joined by |) and the split names.
 */
public class ArtistBean {
	private String name;
	private List<String> artistsData;

	public String getName() {
		return name;
	}

	public void setArtistsData(List<String> artistsData) {
		this.artistsData = artistsData;
	}
}
