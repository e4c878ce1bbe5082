package com.cylalor.tv.common.util;

public class HttpHelper {

	/**
	 * Appends the body of a GET on url to result; returns false, leaving result unchanged, when
	 * the request fails.
	 */
	public static boolean get(String url, StringBuffer result) {
		String body = HttpUtils.get(url);
		if (body == null) {
			return false;
		}
		result.append(body);
		return true;
	}
}
