package com.mirono.epg.corelib.model.movie.bean;

import com.cylalor.tv.common.base.BaseInfo;

/**
 * Reply of the content query: the content and a message.
 */
public class ContentInfo extends BaseInfo {
	private String message;
	private Content content;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setContent(Content content) {
		this.content = content;
	}
}
