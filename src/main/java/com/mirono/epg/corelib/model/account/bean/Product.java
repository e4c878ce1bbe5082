/*
 * Plain holder for one product's listing data. Every value is kept as a String and goes through
 * its getter and setter without parsing or checks, so the format of fees or times is whatever the
 * caller stored.
 */
package com.mirono.epg.corelib.model.account.bean;

public class Product {

	private String pid;

	private String name;

	/**
	 * This is separate from UsefulLife below. getUselife and getUsefulLife read different fields,
	 * so setting one leaves the other unchanged.
	 */
	private String uselife;

	private String fee;

	private String costfee;

	private String ptype;

	private String startTime;

	/**
	 * isOrder, userOrder and cancelOrder are kept as text rather than booleans, so no value is
	 * interpreted in this class.
	 */
	private String isOrder;
	
	private String userOrder;
	
	private String cancelOrder;
	
	/**
	 * setUsefulLife and setStopTime write the capitalized fields UsefulLife and StopTime without
	 * this. That works because their lower-case parameter names do not shadow these fields.
	 */
	private String UsefulLife;
	
	private String StopTime;
	
	/* 自定义推荐语Tag */
	private String note;
	private String product_picture;
	
	public String getProduct_picture() {
		return product_picture;
	}

	public void setProduct_picture(String product_picture) {
		this.product_picture = product_picture;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getIsOrder() {
		return isOrder;
	}

	public void setIsOrder(String isOrder) {
		this.isOrder = isOrder;
	}

	public String getUserOrder() {
		return userOrder;
	}

	public void setUserOrder(String userOrder) {
		this.userOrder = userOrder;
	}

	public String getCancelOrder() {
		return cancelOrder;
	}

	public void setCancelOrder(String cancelOrder) {
		this.cancelOrder = cancelOrder;
	}

	public String getUsefulLife() {
		return UsefulLife;
	}

	public void setUsefulLife(String usefulLife) {
		UsefulLife = usefulLife;
	}

	public String getStopTime() {
		return StopTime;
	}

	public void setStopTime(String stopTime) {
		StopTime = stopTime;
	}



	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUselife() {
		return uselife;
	}

	public void setUselife(String uselife) {
		this.uselife = uselife;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	

	public String getCostfee() {
		return costfee;
	}

	public void setCostfee(String costfee) {
		this.costfee = costfee;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

}
