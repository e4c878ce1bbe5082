/*
 * Holds payment request fields as strings set one by one through setters, and getData turns the
 * whole object into a single JSON string using Gson's default reflective serialization.
 */
package com.mirono.epg.corelib.model.account.bean;

import com.google.gson.Gson;

public class AIShiPayInfo {

	private String action;
	private String apptype;
	private String begintime;
	private String endtime;
	private String fee;

	private String orderid;

	

	public String getAction() {
		return action;
	}

	public String getApptype() {
		return apptype;
	}

	public String getBegintime() {
		return begintime;
	}

	/**
	 * A fresh Gson serializes this object's own fields, so the JSON keys match the field names
	 * (action, apptype, begintime, endtime, fee, orderid), and by Gson's default any field still
	 * null is left out of the output.
	 */
	public String getData() {

		Gson gson = new Gson();

		String str = gson.toJson(this);

		return str;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getFee() {
		return fee;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

}
