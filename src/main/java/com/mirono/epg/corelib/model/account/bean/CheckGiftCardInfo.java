/*
 * Holds a gift card check reply on top of BaseInfo's status: a result status, a hint text and a
 * validity window. Each is a raw string stored by its setter.
 */
package com.mirono.epg.corelib.model.account.bean;

import com.cylalor.tv.common.base.BaseInfo;

/**
 * Reply of the gift card check: result status, hint and validity.
 */
public class CheckGiftCardInfo extends BaseInfo {
	private String resultstatus;
	private String hint;
	private String starttime;
	private String endtime;

	public void setResultstatus(String resultstatus) {
		this.resultstatus = resultstatus;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
}
