/*
 * Keeps one recharge record's fields as the reply's strings, filled only through setters. money
 * and createtime are not parsed, so their format is whatever the server sent.
 */
package com.mirono.epg.corelib.model.account.bean;

/**
 * One recharge record.
 */
public class RechargeInfo {
	private String cardno;
	private String money;
	private String createtime;
	private String natip;
	private String status;
	private String uid;

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setNatip(String natip) {
		this.natip = natip;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
