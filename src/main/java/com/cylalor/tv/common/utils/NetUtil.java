/*
 * Fetches a URL with HTTP GET and returns the whole body decoded as UTF-8. HttpUtils.get wraps it
 * and turns any IOException into null. Connecting and reading each wait at most TIMEOUT, and the
 * stream and connection are closed on success and on failure.
 */
package com.cylalor.tv.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {
	/**
	 * 15 seconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 15 * 1000;

	/**
	 * The body of a GET on url as UTF-8 text. A reply other than 200 throws IOException.
	 */
	public static String readString(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		try {
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				// Redirect or error codes are not read as a body; the caller gets an exception
				// instead.
				throw new IOException("HTTP " + code + " for " + url);
			}
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
