/*
 * Holds one page of Content entries with the current page number and the item and page totals, all
 * as strings, extending BaseInfo rather than the account base classes used by the other beans
 * here.
 */
package com.mirono.epg.corelib.model.account.bean;

import com.cylalor.tv.common.base.BaseInfo;

import java.util.List;

public class HavePlayInfo extends BaseInfo {

	private String counttotal;
	private String page;
	private String pagetotal;
	/**
	 * Null until setContentlist is called; with no toString override here, printing falls back to
	 * whatever BaseInfo provides.
	 */
	private List<Content> contentlist;


	public List<Content> getContentlist() {
		return contentlist;
	}

	public String getCounttotal() {
		return counttotal;
	}

	public String getPage() {
		return page;
	}

	public String getPagetotal() {
		return pagetotal;
	}



	public void setContentlist(List<Content> contentlist) {
		this.contentlist = contentlist;
	}

	public void setCounttotal(String counttotal) {
		this.counttotal = counttotal;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setPagetotal(String pagetotal) {
		this.pagetotal = pagetotal;
	}

}
