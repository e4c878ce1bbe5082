package com.mirono.epg.corelib.model.account.bean;

/**
 * An account user: account name, e-mail, mobile and uid.
 */
public class AccountUser {
	private String account;
	private String email;
	private String mobile;
	private String uid;

	public void setAccount(String account) {
		this.account = account;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
