package com.cylalor.tv.common.util;

import com.cylalor.tv.common.utils.NetUtil;

import java.io.IOException;

public class HttpUtils {

	/**
	 * The body of a GET on url, or null when the request fails.
	 */
	public static String get(String url) {
		try {
			return NetUtil.readString(url);
		} catch (IOException e) {
			AppLog.debug("HttpUtils->get, " + url + ": " + e);
			return null;
		}
	}

	/**
	 * Sends a GET on url and ignores the reply.
	 */
	public static void send(String url) {
		get(url);
	}
}
