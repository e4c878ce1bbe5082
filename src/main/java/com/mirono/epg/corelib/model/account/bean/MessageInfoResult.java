/*
 * Holds one page of the message list: count, version and the paging values as unparsed strings,
 * plus the MessageInfo list, which stays null if setList is never called.
 */
package com.mirono.epg.corelib.model.account.bean;

import java.util.List;

/**
 * Reply of the message list query: paging and the messages.
 */
public class MessageInfoResult {
	private String count;
	private String version;
	private String pageCount;
	private String pageIndex;
	private List<MessageInfo> list;

	public void setCount(String count) {
		this.count = count;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setList(List<MessageInfo> list) {
		this.list = list;
	}
}
