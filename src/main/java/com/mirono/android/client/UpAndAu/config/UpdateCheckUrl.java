/*
 * Holds update-check settings as static fields shared across the process, and builds the
 * update-check address from baseUrl, a fixed path, upper-case placeholder tokens and the
 * VersionInfo version. UpdateUrlBuilder then swaps the placeholders for real values.
 */
package com.mirono.android.client.UpAndAu.config;

public class UpdateCheckUrl {
	/**
	 * These fields are static, so a write from any code is seen by every later reader.
	 */
	public static String oemId;
	public static String packageName;
	public static String version;
	public static String appId;
	public static String hid;
	public static String sn;
	public static String ip;
	public static String uid;
	public static int updateStatus;
	public static String channelName;
	public static String upgradeUrl = "";
	/**
	 * The fixed path starts with "/", so a baseUrl ending in "/" produces a double slash.
	 */
	public static String baseUrl = "";
	public static boolean autoCheckEnabled = true;
	public static String sourceTag;

	/**
	 * 生成带占位符的升级检测地址，占位符由调用方替换
	 */
	public static String buildUpdateCheckUrl() {
		// The upper-case tokens are placeholders that UpdateUrlBuilder replaces; upgradeModelVn is
		// filled in directly. An empty baseUrl leaves a relative path.
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(baseUrl)
				.append("/interface/appplatform_UpdateCheck_updateCheck.htm")
				.append("?").append("oemid=OEMID")
				.append("&packagename=PACKAGENAME").append("&appId=APPID")
				.append("&version=VERSION").append("&hid=HID").append("&sn=SN")
				.append("&ip=IP").append("&uid=UID")
				.append("&upgradeModelVn=").append(VersionInfo.version);
		return urlBuffer.toString();
	}

}
