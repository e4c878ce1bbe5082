/*
 * Builds a ProxyError from an XML error reply by walking pull-parser events, storing the text
 * under name, status, msg, timestamp, errorcode and errorrandom tags as strings. setUrl fetches a
 * stream through NetUtil and passes it to setInputStream, which makes a namespace-aware UTF-8
 * parser, runs parse and closes the stream; getProxyError then returns the filled object.
 */
package com.vo.yunsdk.sdk0.proxy;

import com.vo.yunsdk.sdk0.util.NetUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ProxyErrorParser {
	private ProxyError proxyError;
	
	private InputStream stream = null;
	
	public ProxyError getProxyError() {
		return proxyError;
	}

	/**
	 * The ProxyError exists only after START_DOCUMENT, so a parser already past document start
	 * leaves it null and the first stored text fails; text under any other tag is dropped.
	 */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		String tagName = "";
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			// tagName keeps the last opened tag until its end tag, so text is matched
			// against it.
			case XmlPullParser.START_TAG:
				tagName = parser.getName();
				break;
			case XmlPullParser.END_TAG:
				tagName = "";
				break;
			case XmlPullParser.START_DOCUMENT:
				proxyError = new ProxyError();
				break;
			case XmlPullParser.TEXT:
				if("action".equals(tagName)) {
					;
				} else if("name".equals(tagName)) {
					proxyError.setName(parser.getText());
				} else if("status".equals(tagName)) {
					proxyError.setStatus(parser.getText());
				} else if("msg".equals(tagName)) {
					proxyError.setMsg(parser.getText());
				} else if("timestamp".equals(tagName)) {
					proxyError.setTimestamp(parser.getText());
				}else if("errorcode".equals(tagName)) {
					proxyError.setErrorCode(parser.getText());
				}else if("errorrandom".equals(tagName)) {
					proxyError.setErrorrandom(parser.getText());
				}
				break;
			}
			eventType = parser.next();
		}
	}
	
	public void setInputStream(InputStream inputStream) throws IOException, XmlPullParserException {
		if (null != inputStream) {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			try {
				parser.setInput(inputStream, "UTF-8");
				parse(parser);
			} finally {
				// Closing in finally releases the stream even when parsing throws.
				inputStream.close();
			}
		}
	}

	public void setUrl(String strUrl) throws IOException, XmlPullParserException {
		// When no stream is returned, proxyError keeps its previous value, or null.
		stream = NetUtil.connectServer(strUrl, 2, 5, 20);
		if (null != stream) {
			setInputStream(stream);
		}
	}
}
