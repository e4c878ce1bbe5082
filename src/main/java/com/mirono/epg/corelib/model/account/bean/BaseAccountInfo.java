package com.mirono.epg.corelib.model.account.bean;

import com.cylalor.tv.common.base.BaseInfo;

/**
 * Base of the account server's XML replies, whose description element is "resultdesc".
 */
public class BaseAccountInfo extends BaseInfo {

	public String getResultdesc() {
		return getResultDesc();
	}

	public void setResultdesc(String resultdesc) {
		setResultDesc(resultdesc);
	}
}
