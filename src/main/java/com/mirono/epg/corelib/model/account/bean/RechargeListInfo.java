/*
 * Holds the user's recharge-list reply on top of BaseAccountInfo: account values such as uid,
 * balance and mobile as strings, a count, and the RechargeInfo records.
 */
package com.mirono.epg.corelib.model.account.bean;

import java.util.List;

/**
 * Reply of the recharge list query.
 */
public class RechargeListInfo extends BaseAccountInfo {
	private String respsequenceno;
	private String uid;
	private String hid;
	private String spid;
	private String balance;
	private String password;
	private String mobile;
	/**
	 * count is kept as text and is never checked against the size of rechargelist, so the two can
	 * disagree.
	 */
	private String count;
	private List<RechargeInfo> rechargelist;

	public void setRespsequenceno(String respsequenceno) {
		this.respsequenceno = respsequenceno;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setRechargelist(List<RechargeInfo> rechargelist) {
		this.rechargelist = rechargelist;
	}
}
