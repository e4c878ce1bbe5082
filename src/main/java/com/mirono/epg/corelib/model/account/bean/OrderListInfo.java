/*
 * Holds the user's order-list reply on top of BaseAccountInfo. Account values such as uid, balance
 * and mobile are kept as unparsed strings, and the orders are kept as an OrderInfo list. Values
 * only go in through setters; nothing in this class reads them back.
 */
package com.mirono.epg.corelib.model.account.bean;

import java.util.List;

/**
 * Reply of the user order list query.
 */
public class OrderListInfo extends BaseAccountInfo {
	private String respsequenceno;
	private String uid;
	private String hid;
	private String spid;
	private String partnerid;
	private String balance;
	private String password;
	private String mobile;
	/**
	 * The list is stored as given, with no copy or null check.
	 */
	private List<OrderInfo> orderList;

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

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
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

	public void setOrderList(List<OrderInfo> orderList) {
		this.orderList = orderList;
	}
}
