package com.mirono.epg.corelib.model.util;

import android.net.Uri;
import android.text.TextUtils;

import com.cylalor.tv.common.playauth.AdRequester;

/**
 * 广告请求加权鉴中的url替换参数
 */
public class UrlParams {

	/**
	 * 
	 * @描述：替换鉴权业务的参数
	 * @param url 原始url
	 * @return 替换后的url
	 */
	public static String replaceParams(String url) {
		// A null or empty url is returned unchanged, and so is any url when no account is known.
		if (!TextUtils.isEmpty(url)) {
			String hidParam = getQueryParam(url, "hid");
			String uidParam = getQueryParam(url, "uid");
			String oemidParam = getQueryParam(url, "oemid");
			if (AdRequester.getInstance().getAccount() != null) {
				// A parameter is rewritten only when the url already carries a non-empty value for
				// it. Missing parameters are never added.
				if (!TextUtils.isEmpty(hidParam)) {
					String hid = AdRequester.getInstance().getAccount().getHid();
					url = url.replace("hid=" + hidParam, "hid=" + hid);
				}
				if (!TextUtils.isEmpty(uidParam)) {
					String uid = AdRequester.getInstance().getAccount().getUid();
					url = url.replace("uid=" + uidParam, "uid=" + uid);
				}
				if (!TextUtils.isEmpty(oemidParam)) {
					String oemid = AdRequester.getInstance().getAccount().getOemid();
					url = url.replace("oemid=" + oemidParam, "oemid=" + oemid);
				}
			}

		}
		return url;

	}

	/**
	 * Returns the value of the named query parameter exactly as it appears in the url, or null
	 * when the url does not carry it.
	 */
	private static String getQueryParam(String url, String name) {
		Uri uri = Uri.parse(url);
		String query = uri.getEncodedQuery();
		if (query == null) {
			return null;
		}
		for (String pair : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return null;
	}
}
