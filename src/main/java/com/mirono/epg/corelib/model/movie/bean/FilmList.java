/*
 * Wraps a single film entry under a Filmc key; toString prints that entry through its own
 * toString.
 */
package com.mirono.epg.corelib.model.movie.bean;

public class FilmList {
	private FilmcBean Filmc;

	public FilmcBean getFilmc() {
		return Filmc;
	}

	public void setFilmc(FilmcBean filmc) {
		Filmc = filmc;
	}

	@Override
	public String toString() {
		return "FilmList{" +
				"Filmc=" + Filmc +
				'}';
	}
}
