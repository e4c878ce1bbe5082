/*
 * Holds the reply to the last-played query: BaseInfo's status plus a category id and a Content
 * list, both filled through setters.
 */
package com.mirono.epg.corelib.model.account.bean;

import com.cylalor.tv.common.base.BaseInfo;
import java.util.List;

/**
 * Reply of the last played episode query.
 */
public class LastPlaySidInfo extends BaseInfo {
	private String catid;
	private List<Content> contentlist;

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public void setContentlist(List<Content> contentlist) {
		this.contentlist = contentlist;
	}
}
