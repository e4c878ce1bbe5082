package com.mirono.epg.corelib.model.movie.bean;

import com.cylalor.tv.common.base.BaseInfo;

/**
 * Base of the content server's JSON replies: "status" and "msg", which the parser copies into
 * status and resultDesc.
 */
public class BaseMovieBean extends BaseInfo {
	private String status;
	private String msg;

	public String getStatusForJSON() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
