package com.cylalor.tv.common.base;

import android.util.Xml;

import com.google.gson.Gson;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL and parses the reply. An XML reply (first character '<') goes to
 * parse(XmlPullParser), then parseXml, then parseBody; any other reply goes to onResponse, then
 * parseJson. Subclasses override the step they need. An HTTP error or an unreadable reply throws
 * from setUrl.
 */
public abstract class BaseParser {
	private static final int TIMEOUT = 15000;
	private final Gson gson = new Gson();
	/** The URL last passed to setUrl. */
	protected String requestUrl;

	public void setUrl(String url) throws Exception {
		requestUrl = url;
		String reply = read(url).trim();
		if (reply.startsWith("<")) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(reply));
			parse(parser);
		} else {
			onResponse(null, url, reply, false);
		}
	}

	public void parse(XmlPullParser xpp) throws Exception {
		parseXml(xpp);
	}

	public void parseXml(XmlPullParser parser) throws IOException, XmlPullParserException {
		parseBody(parser);
	}

	public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
	}

	public void onResponse(String requestId, String requestKey, String response, boolean fromCache) {
		parseJson(requestKey, null, response, false);
	}

	public void parseJson(String hostUrl, String jsoncallback, String json, boolean isNeedJsonCallBack) {
	}

	/** The reply as a cls; null for an empty reply. Malformed JSON throws. */
	public Object parseJson(String json, Class<?> cls) {
		return handleJSONData(json, cls);
	}

	public Object fromJson(String json, Class<?> cls) {
		return handleJSONData(json, cls);
	}

	public Object handleJSONData(String json, Class<?> cls) {
		return gson.fromJson(json, cls);
	}

	private static String read(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		try {
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
