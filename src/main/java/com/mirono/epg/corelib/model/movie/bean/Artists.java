/*
 * Holds one ArtistBean in the field Artist, with plain accessors.
 */
package com.mirono.epg.corelib.model.movie.bean;

public class Artists {
	private ArtistBean Artist;

	public ArtistBean getArtist() {
		return Artist;
	}

	public void setArtist(ArtistBean artistBean) {
		Artist = artistBean;
	}

}
