/*
 * Carries one upgrade reply as strings filled in through setters, plus the nested DataResult.
 * upgradeRequired derives the forced flag by comparing updateStyle with UPDATE_STYLE_FORCED. Both
 * this class and DataResult are Serializable, so an instance can be passed whole with its result
 * attached.
 */
package com.mirono.android.client.UpAndAu.model;

import java.io.Serializable;

/**
 * An upgrade reply: the UpdateInfo element's attributes, its DataResult and the download and
 * detail addresses.
 */
public class UpdateInfo implements Serializable {
	/**
	 * An explicit UID means serialization compatibility does not depend on the default one Java
	 * would otherwise compute from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	/** updateStyle of a forced upgrade. */
	public static final String UPDATE_STYLE_FORCED = "1";

	private String updateAvailabe;
	private String currentVersion;
	private String updateStyle;
	private String fid;
	private String updateTime;
	/**
	 * appSize is kept as the reply's text; no unit or number format is enforced here.
	 */
	private String appSize;
	private String requiredSdk;
	private String sendtime;
	private String appid;
	private String appname;
	private String packageName;
	private String downloadUrl;
	private String detailUrl;
	private String introduction;
	/**
	 * Null until setDataResult is called, so a caller of getDataResult should check it before
	 * reading its resultCode.
	 */
	private DataResult dataResult;

	/** Whether the user may not decline this upgrade. */
	public boolean upgradeRequired() {
		// Calling equals on the constant avoids a NullPointerException when updateStyle was never
		// set, and null yields false. Only the exact string "1" yields true; "2" or " 1" with a
		// space yields false.
		return UPDATE_STYLE_FORCED.equals(updateStyle);
	}

	public String getCurrentVersion() {
		return currentVersion;
	}

	public String getUpdateStyle() {
		return updateStyle;
	}

	public String getFid() {
		return fid;
	}

	public String getAppSize() {
		return appSize;
	}

	public String getSendtime() {
		return sendtime;
	}

	public String getAppname() {
		return appname;
	}

	/**
	 * Returned exactly as set, without any format check; null until setDownloadUrl is called.
	 */
	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getIntroduction() {
		return introduction;
	}

	public DataResult getDataResult() {
		return dataResult;
	}

	public void setUpdateAvailabe(String updateAvailabe) {
		this.updateAvailabe = updateAvailabe;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	public void setUpdateStyle(String updateStyle) {
		this.updateStyle = updateStyle;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public void setRequiredSdk(String requiredSdk) {
		this.requiredSdk = requiredSdk;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setDataResult(DataResult dataResult) {
		this.dataResult = dataResult;
	}
}
