/*
 * Fills the placeholder words in the update-check URL template with device and app values, turning
 * null into empty text.
 */
package com.mirono.android.client.UpAndAu.util;

import com.mirono.android.client.UpAndAu.config.UpdateCheckUrl;

public class UpdateUrlBuilder {
	private static String nullToEmpty(String src) {
		return src != null ? src : "";
	}

	public static String buildUpdateUrl(String oemId, String packageName,
			String hid, String version, String appId, String uid) {
		String url = UpdateCheckUrl.buildUpdateCheckUrl();
		// String.replace swaps every literal occurrence in turn, so a substituted value that
		// contains a later token such as "IP" or "UID" is rewritten too.
		url = url.replace("OEMID", nullToEmpty(oemId));
		url = url.replace("PACKAGENAME", nullToEmpty(packageName));
		url = url.replace("VERSION", nullToEmpty(version));
		url = url.replace("APPID", nullToEmpty(appId));
		url = url.replace("HID", nullToEmpty(hid));
		url = url.replace("SN", nullToEmpty(""));
		url = url.replace("IP", nullToEmpty(""));
		url = url.replace("UID", nullToEmpty(uid));

		return url;
	}

}
