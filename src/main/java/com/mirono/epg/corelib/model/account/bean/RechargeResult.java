/*
 * Holds the reply to a recharge on top of BaseAccountInfo. It keeps uid, cardno, money and the
 * resulting balance, each as the server's unparsed string and set only through setters.
 */
package com.mirono.epg.corelib.model.account.bean;

/**
 * Reply of a recharge: card, money and the new balance.
 */
public class RechargeResult extends BaseAccountInfo {
	private String respsequenceno;
	private String uid;
	private String cardno;
	private String money;
	private String balance;

	public void setRespsequenceno(String respsequenceno) {
		this.respsequenceno = respsequenceno;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
