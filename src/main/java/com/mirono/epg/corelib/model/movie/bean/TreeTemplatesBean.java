/*
 * Holds a list of template entries under the key Tempate, spelled that way in the field and in
 * both accessors.
 */
package com.mirono.epg.corelib.model.movie.bean;

import java.util.List;

public class TreeTemplatesBean {
	private List<TempateBean> Tempate;

	public List<TempateBean> getTempate() {
		return Tempate;
	}

	public void setTempate(List<TempateBean> tempate) {
		Tempate = tempate;
	}
}
