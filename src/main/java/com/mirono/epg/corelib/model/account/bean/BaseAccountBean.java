package com.mirono.epg.corelib.model.account.bean;

import com.cylalor.tv.common.base.BaseInfo;

/**
 * Base of the account server's JSON replies: "result" is the status code and "error" its
 * description; the parser copies them into status and resultDesc.
 */
public class BaseAccountBean extends BaseInfo {
	private String result;
	private String error;

	public String getResult() {
		return result;
	}

	public String getError() {
		return error;
	}
}
