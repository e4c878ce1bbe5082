package com.mirono.epg.corelib.model.account.bean;

import java.util.List;

/**
 * Reply of the favourite and play history lists: the entries and their total.
 */
public class PlayFilmInfo extends BaseAccountBean {
	private List<Content> contentlist;
	private String counttotal;

	public List<Content> getContentlist() {
		return contentlist;
	}

	public void setContentlist(List<Content> contentlist) {
		this.contentlist = contentlist;
	}

	public String getCounttotal() {
		return counttotal;
	}
}
