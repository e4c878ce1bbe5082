package com.mirono.epg.corelib.model.movie.bean;

/**
 * A film type: name and type code.
 */
public class Mtype {
	private String name;
	private String type;

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
}
