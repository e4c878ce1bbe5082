/*
 * Describes one ordered product as plain string fields filled by setters. Only pid, name, fee,
 * usefullife, starttime, stoptime, servicestatus and costfee can be read back through getters. No
 * field is parsed or validated, so the numeric-looking fee and costfee and the start and stop
 * times reach callers exactly as the reply's text. An unset field reads as null.
 */
package com.mirono.epg.corelib.model.account.bean;

/**
 * One ordered product of the user.
 */
public class OrderInfo {
	private String pid;
	private String spid;
	private String name;
	private String oemtype;
	private String note;
	private String mtype;
	/**
	 * fee and costfee are separate strings; nothing here derives one from the other or checks that
	 * they agree.
	 */
	private String fee;
	private String feetype;
	private String usefullife;
	/**
	 * starttime and stoptime are stored with no format check, and getStarttime and getStoptime
	 * return them unchanged.
	 */
	private String starttime;
	private String stoptime;
	private String servicestatus;
	private String costfee;
	private String ptype;
	private String isorder;
	private String cancelorder;
	private String parentid;
	private String portalid;
	private String product_picture;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOemtype(String oemtype) {
		this.oemtype = oemtype;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setMtype(String mtype) {
		this.mtype = mtype;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setFeetype(String feetype) {
		this.feetype = feetype;
	}

	public String getUsefullife() {
		return usefullife;
	}

	public void setUsefullife(String usefullife) {
		this.usefullife = usefullife;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getStoptime() {
		return stoptime;
	}

	public void setStoptime(String stoptime) {
		this.stoptime = stoptime;
	}

	public String getServicestatus() {
		return servicestatus;
	}

	public void setServicestatus(String servicestatus) {
		this.servicestatus = servicestatus;
	}

	public String getCostfee() {
		return costfee;
	}

	public void setCostfee(String costfee) {
		this.costfee = costfee;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public void setIsorder(String isorder) {
		this.isorder = isorder;
	}

	public void setCancelorder(String cancelorder) {
		this.cancelorder = cancelorder;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public void setPortalid(String portalid) {
		this.portalid = portalid;
	}

	public void setProduct_picture(String product_picture) {
		this.product_picture = product_picture;
	}
}
