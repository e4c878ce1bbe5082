/*
 * Holds the terminal identity that AdRequester.parseAuth fills from the attributes of the user
 * element; a field stays null when its attribute is absent. requestAd sends uid, hid and oemid
 * with every play request, and VUserManager uses uid as the default account id.
 */
package com.cylalor.tv.common.playauth;

/**
 * The terminal's identity from play authorization: status "0" is a valid user.
 */
public class User {
	private String status;
	private String uid;
	private String hid;
	private String oemid;
	private String version;
	private String buildtime;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getOemid() {
		return oemid;
	}

	public void setOemid(String oemid) {
		this.oemid = oemid;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getBuildtime() {
		return buildtime;
	}

	public void setBuildtime(String buildtime) {
		this.buildtime = buildtime;
	}
}
