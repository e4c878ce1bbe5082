/*
 * Describes one product inside a group as six string fields with plain accessors;
 * ProductSetInfoParser builds one from each groupproduct element's attributes.
 */
package com.mirono.epg.corelib.model.account.bean;

public class GroupProduct {

	/**
	 * Defaults are empty strings, yet a setter given null, as the parser does for a missing
	 * attribute, replaces them with null.
	 */
	private String pid = "";
	private String name = "";
	private String usefullife = "";
	private String ptype = "";
	private String note = "";
	private String product_picture = "";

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

	public String getUsefullife() {
		return usefullife;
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

	public void setUsefullife(String usefullife) {
		this.usefullife = usefullife;
	}

	/**
	 * Prints all six fields; there are no fee fields here, unlike FilmProduct.
	 */
	@Override
	public String toString() {
		return "GroupProduct{" +
				"pid='" + pid + '\'' +
				", name='" + name + '\'' +
				", usefullife='" + usefullife + '\'' +
				", ptype='" + ptype + '\'' +
				", note='" + note + '\'' +
				", product_picture='" + product_picture + '\'' +
				'}';
	}
}
