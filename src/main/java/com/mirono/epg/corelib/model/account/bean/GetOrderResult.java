/*
 * Holds an order reply on top of BaseInfo's status: request number, order id, product id, amount,
 * and the pay, token and notify URLs. Each is a string stored exactly as given by its setter.
 */
package com.mirono.epg.corelib.model.account.bean;

import com.cylalor.tv.common.base.BaseInfo;

/**
 * Reply of an order request: order id, product, money and the pay, token and notify URLs.
 */
public class GetOrderResult extends BaseInfo {
	private String reqno;
	private String orderid;
	private String pid;
	/**
	 * The amount is text, so it must be parsed before use in any calculation.
	 */
	private String money;
	private String payUrl;
	private String tokenUrl;
	private String notifyUrl;

	public void setReqno(String reqno) {
		this.reqno = reqno;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public void setTokenUrl(String tokenUrl) {
		this.tokenUrl = tokenUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
}
