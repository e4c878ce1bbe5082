/*
 * Response type adding one ArtistBean to BaseMovieBean, read and written through the ArtistDetail
 * accessors.
 */
package com.mirono.epg.corelib.model.movie.bean;

/**
 * 演员信息
 */
public class ArtistInfo extends BaseMovieBean {

	private ArtistBean Artist;

	public ArtistBean getArtistDetail() {
		return Artist;
	}

	public void setArtistDetail(ArtistBean artist) {
		Artist = artist;
	}

}
