/*
 * Holds one page of play history: the total count, the current page and the page total as unparsed
 * strings, plus the Content entries. All of these are filled through setters over BaseInfo's reply
 * status.
 */
package com.mirono.epg.corelib.model.account.bean;

import com.cylalor.tv.common.base.BaseInfo;
import java.util.List;

/**
 * Reply of the play history query (XML).
 */
public class PlayHistoryInfo extends BaseInfo {
	private String counttotal;
	private String page;
	private String pagetotal;
	private List<Content> contentLists;

	public void setCounttotal(String counttotal) {
		this.counttotal = counttotal;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setPagetotal(String pagetotal) {
		this.pagetotal = pagetotal;
	}

	public void setContentLists(List<Content> contentLists) {
		this.contentLists = contentLists;
	}
}
