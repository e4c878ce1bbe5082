/*
 * Sends an HTTP GET and returns the body stream only when the server answers 200; any other
 * status, a bad URL or an I/O error yields null. The connection stays in an instance field, so the
 * caller reads the stream from doGet and then passes it to closeStream on the same object, which
 * closes the stream and disconnects that stored connection.
 */
package com.mirono.android.client.UpAndAu.util;

import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtil2 {
	HttpURLConnection connection = null;

	/**
	 * 执行HTTP GET请求
	 * 
	 * @param url
	 *            基础url
	 * @param params
	 *            参数
	 * @param connectTimeout
	 *            连接超时
	 * @param readTimeout
	 *            读取超时
	 * @param httpParam
	 *            附加参数
	 * @return 响应码为200时的内容流，否则为null
	 */
	public InputStream doGet(String url, String params, int connectTimeout,
			int readTimeout, Bundle httpParam) {
		AppLogger.log("HttpUtil", "doGet : url:" + url + "|params:" + params
				+ "|connectTimeou:" + connectTimeout + "|readTimeout:"
				+ readTimeout);
		// A negative timeout falls back to 30 000 ms, while zero passes through unchanged and
		// means no timeout to HttpURLConnection.
		if (connectTimeout < 0)
			connectTimeout = 30 * 1000;
		if (readTimeout < 0)
			readTimeout = 30 * 1000;
		try {
			URL serverUrl = null;
			try {
				// params are joined with '&', so the base url must already carry a query part.
				url = StringUtil2.isValid(params) ? (url + "&" + params) : url;
				serverUrl = new URL(url);
				connection = (HttpURLConnection) serverUrl.openConnection();
				connection.setConnectTimeout(connectTimeout);
				connection.setReadTimeout(readTimeout);
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					return connection.getInputStream();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {

		}
		return null;
	}

	/**
	 * 关闭内容流并断开连接
	 */
	public void closeStream(InputStream s) {
		// 关闭内容流
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (connection != null) {
			connection.disconnect();
		}
	}
}
