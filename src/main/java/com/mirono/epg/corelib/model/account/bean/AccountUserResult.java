package com.mirono.epg.corelib.model.account.bean;

/**
 * Reply of the account user query: request number and the user.
 */
public class AccountUserResult extends BaseAccountInfo {
	private String reqno;
	private AccountUser accountUser;

	public void setReqno(String reqno) {
		this.reqno = reqno;
	}

	public void setAccountUser(AccountUser accountUser) {
		this.accountUser = accountUser;
	}
}
