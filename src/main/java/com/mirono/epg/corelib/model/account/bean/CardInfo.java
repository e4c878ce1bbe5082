/*
 * Describes one card record as eleven string fields added to BaseAccountInfo, each with a plain
 * getter and setter that store the value as given, with no validation or conversion. CardListInfo
 * holds a list of these records, and toString prints every field in declaration order for logs.
 */
package com.mirono.epg.corelib.model.account.bean;

public class CardInfo extends BaseAccountInfo {

	private String cardno;
	private String cardtype;
	private String kqtype;
	private String createno;
	/**
	 * Fee and the start and end times are raw strings, so any numeric or date parsing, and what to
	 * do when it fails, falls to the caller.
	 */
	private String fee;
	private String starttime;
	private String endtime;
	/**
	 * Every field starts null because none has an initializer, unlike the empty-string defaults
	 * used by FilmProduct.
	 */
	private String code;
	private String backimg;
	private String createname;
	private String createdesc;

	public String getBackimg() {
		return backimg;
	}

	public String getCardno() {
		return cardno;
	}

	public String getCardtype() {
		return cardtype;
	}

	public String getCode() {
		return code;
	}

	public String getCreatedesc() {
		return createdesc;
	}

	public String getCreatename() {
		return createname;
	}

	public String getCreateno() {
		return createno;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getFee() {
		return fee;
	}

	public String getKqtype() {
		return kqtype;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setBackimg(String backimg) {
		this.backimg = backimg;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreatedesc(String createdesc) {
		this.createdesc = createdesc;
	}

	public void setCreatename(String createname) {
		this.createname = createname;
	}

	public void setCreateno(String createno) {
		this.createno = createno;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setKqtype(String kqtype) {
		this.kqtype = kqtype;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	/**
	 * Inherited BaseAccountInfo fields are left out; a field never set appears as 'null', so a
	 * fresh card prints cardno='null', cardtype='null' and so on.
	 */
	@Override
	public String toString() {
		return "CardInfo{" + "cardno='" + cardno + '\'' + ", cardtype='"
				+ cardtype + '\'' + ", kqtype='" + kqtype + '\''
				+ ", createno='" + createno + '\'' + ", fee='" + fee + '\''
				+ ", starttime='" + starttime + '\'' + ", endtime='" + endtime
				+ '\'' + ", code='" + code + '\'' + ", backimg='" + backimg
				+ '\'' + ", createname='" + createname + '\''
				+ ", createdesc='" + createdesc + '\'' + '}';
	}
}
