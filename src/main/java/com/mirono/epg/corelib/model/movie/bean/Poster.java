package com.mirono.epg.corelib.model.movie.bean;

/**
 * A poster: its code and thumbnail URL.
 */
public class Poster {
	private String code;
	private String thumbnail;

	public String getCode() {
		return code;
	}

	public String getThumbnail() {
		return thumbnail;
	}
}
