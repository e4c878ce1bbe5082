/*
 * Describes one purchasable product as eleven string fields with plain accessors.
 * ProductSetInfoParser fills one per filmproduct element from that element's attributes and
 * collects them into the list handed to a ProductSet; toString prints every field for logs.
 */
package com.mirono.epg.corelib.model.account.bean;

public class FilmProduct {

	/**
	 * Every field starts as an empty string, but the setters store whatever they get, so a missing
	 * XML attribute, which the parser passes on as null, replaces the default with null.
	 */
	private String pid = "";
	private String name = "";
	private String usefullife = "";
	private String ptype = "";
	private String fee = "";
	private String costfee = "";
	private String note = "";
	/**
	 * starttime, stoptime and isorder are not set by ProductSetInfoParser's XML path, so after
	 * that parse they keep their empty-string defaults.
	 */
	private String starttime = "";
	private String stoptime = "";
	private String isorder = "";
	private String product_picture = "";

	public String getCostfee() {
		return costfee;
	}

	public String getFee() {
		return fee;
	}

	public String getIsorder() {
		return isorder;
	}

	public String getName() {
		return name;
	}

	public String getNote() {
		return note;
	}

	public String getPid() {
		return pid;
	}

	public String getProduct_picture() {
		return product_picture;
	}

	public String getPtype() {
		return ptype;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getStoptime() {
		return stoptime;
	}

	public String getUsefullife() {
		return usefullife;
	}

	public void setCostfee(String costfee) {
		this.costfee = costfee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setIsorder(String isorder) {
		this.isorder = isorder;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setProduct_picture(String product_picture) {
		this.product_picture = product_picture;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setStoptime(String stoptime) {
		this.stoptime = stoptime;
	}

	public void setUsefullife(String usefullife) {
		this.usefullife = usefullife;
	}

	/**
	 * Prints all eleven fields in declaration order; an empty default shows as '' while a null
	 * shows as 'null', which tells a missing attribute apart from an empty one.
	 */
	@Override
	public String toString() {
		return "FilmProduct{" + "pid='" + pid + '\'' + ", name='" + name + '\''
				+ ", usefullife='" + usefullife + '\'' + ", ptype='" + ptype
				+ '\'' + ", fee='" + fee + '\'' + ", costfee='" + costfee
				+ '\'' + ", note='" + note + '\'' + ", starttime='" + starttime
				+ '\'' + ", stoptime='" + stoptime + '\'' + ", isorder='"
				+ isorder + '\'' + ", product_picture='" + product_picture
				+ '\'' + '}';
	}
}
