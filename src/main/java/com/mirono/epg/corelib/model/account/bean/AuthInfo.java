/*
 * Carries one authorization record as eight string fields with plain getters and setters, added to
 * whatever BaseAccountInfo supplies; toString lists the eight fields for logging.
 */
package com.mirono.epg.corelib.model.account.bean;

/**
 * 描述：授权信息
 */

public class AuthInfo extends BaseAccountInfo {
	private String pid;
	private String name;
	/**
	 * Spelled usefullif here, unlike usefullife in FilmProduct and GroupProduct, so code copying
	 * values between these types must map this field by hand.
	 */
	private String usefullif;
	private String ptype;
	private String fee;
	private String costfee;
	private String starttime;
	private String endtime;

	/**
	 * Fee and cost stay raw strings with no parsing, so any numeric conversion, and handling of a
	 * bad value, is left to the caller.
	 */
	public String getCostfee() {
		return costfee;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getFee() {
		return fee;
	}

	public String getName() {
		return name;
	}

	public String getPid() {
		return pid;
	}

	public String getPtype() {
		return ptype;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getUsefullif() {
		return usefullif;
	}
	public void setCostfee(String costfee) {
		this.costfee = costfee;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setUsefullif(String usefullif) {
		this.usefullif = usefullif;
	}

	/**
	 * Fields inherited from BaseAccountInfo are not printed, and an unset field prints as the text
	 * null inside its quotes, for example pid='null'.
	 */
	@Override
	public String toString() {
		return "AuthInfo{" +
				"pid='" + pid + '\'' +
				", name='" + name + '\'' +
				", usefullif='" + usefullif + '\'' +
				", ptype='" + ptype + '\'' +
				", fee='" + fee + '\'' +
				", costfee='" + costfee + '\'' +
				", starttime='" + starttime + '\'' +
				", endtime='" + endtime + '\'' +
				'}';
	}
}
