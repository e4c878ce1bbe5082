/*
 * Builds the version-check URL from a base address and seven query parameters. The base comes from
 * Config's daemon upgrade setting, or from the default when that setting is empty or reading it
 * throws.
 */
package com.vo.yunsdk.sdk0.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.vo.yunsdk.sdk0.Config;

public class UrlListUtil {
	
	/**
	 * Shared mutable base; each checkUrl call overwrites it, and getVersionCheckUrl uses whatever
	 * value was stored last.
	 */
	private static String versionCheckUrl = "http://appinterface.example/interface/appplatform_IncrementInfo_update.htm";
	
	public static String checkUrl(Context context, String hid, String deviceid,
			String deviceType, String code, String platform,
			String platformVersion, String sessionid) {
		
		try {
			String daemon_version = Config.GetInstance().getDaemon_upgrade(context);
			if (!TextUtils.isEmpty(daemon_version)) {
				versionCheckUrl = daemon_version;
			} else {
				versionCheckUrl = defaultCheckUrl();
			}
		} catch (Exception e) {
			versionCheckUrl = defaultCheckUrl();
		}

		return getVersionCheckUrl(hid, deviceid, deviceType, code, platform, platformVersion, sessionid);
	}

	
	/** The default check address; the setting "standin.url", when set, points it at this machine. */
	private static String defaultCheckUrl() {
		return System.getProperty("standin.url", "http://appinterface.example") + "/interface/appplatform_IncrementInfo_update.htm";
	}

	public static String getVersionCheckUrl(String hid, String deviceid,
			String deviceType, String code, String platform,
			String platformVersion, String sessionid) {

		StringBuffer sb = new StringBuffer();
		// Parameters are renamed in the query (deviceid as oemid, deviceType as packagename, code
		// as version, sessionid as uid) and nulls become empty. For example, with only hid "h1"
		// set the query is "?hid=h1&oemid=&packagename=&version=&systype=&sysversion=&uid=".
		sb.append(versionCheckUrl).append("?")
				.append("hid=" + null2Space(hid))
				.append("&oemid=" + null2Space(deviceid))
				.append("&packagename=" + null2Space(deviceType))
				.append("&version=" + null2Space(code))
				.append("&systype=" + null2Space(platform))
				.append("&sysversion=" + null2Space(platformVersion))
				.append("&uid=" + null2Space(sessionid));
		return sb.toString();
	}

	private static String null2Space(String str) {
		return str == null ? "" : str;
	}
}
