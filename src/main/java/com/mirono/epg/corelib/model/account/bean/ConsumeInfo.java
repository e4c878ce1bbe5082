/*
 * A plain record of one purchase, with every field a string exactly as given. Nothing is parsed,
 * so the order time, price and service dates carry whatever format the source used.
 */
package com.mirono.epg.corelib.model.account.bean;

/**
 * One consume record: order time, price, sequence number, service name, type and period.
 */
public class ConsumeInfo {
	private String orderTime;
	/**
	 * The price is text, not a number. Sorting or summing prices needs parsing first, and a plan
	 * for null or malformed values.
	 */
	private String price;
	private String seqno;
	private String serviceName;
	private String type;
	private String serviceStartTime;
	private String serviceEndTime;

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSeqno() {
		return seqno;
	}

	public void setSeqno(String seqno) {
		this.seqno = seqno;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setServiceStartTime(String serviceStartTime) {
		this.serviceStartTime = serviceStartTime;
	}

	public String getServiceEndTime() {
		return serviceEndTime;
	}

	public void setServiceEndTime(String serviceEndTime) {
		this.serviceEndTime = serviceEndTime;
	}
}
