/*
 * Builds a LiveState from an XML reply by walking pull-parser events. setUrl fetches a stream
 * through NetUtil and hands it to setInputStream, which makes a namespace-aware UTF-8 parser, runs
 * parse and closes the stream; getLiveState then returns the result.
 */
package com.vo.yunsdk.sdk0.proxy;

import com.vo.yunsdk.sdk0.util.NetUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LiveStateParser {
	private LiveState liveState;
	
	private InputStream stream = null;
	
	public LiveState getLiveState() {
		return liveState;
	}

	/**
	 * A LiveState is only created at START_DOCUMENT, so a parser already past document start
	 * leaves it null and the first stored text fails; repeated text under one tag keeps the last
	 * value.
	 */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		String tagName = "";
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			// tagName keeps the last opened tag until the next end tag, so text is matched
			// against it.
			case XmlPullParser.START_TAG:
				tagName = parser.getName();
				break;
			case XmlPullParser.END_TAG:
				tagName = "";
				break;
			case XmlPullParser.START_DOCUMENT:
				liveState = new LiveState();
				break;
			case XmlPullParser.TEXT:
				if("action".equals(tagName)) {
					;
				} else if("name".equals(tagName)) {
					liveState.setName(parser.getText());
				} else if("statecode".equals(tagName)) {
					liveState.setStatecode(parser.getText());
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
		// When no stream is returned, liveState keeps its previous value, or null.
		stream = NetUtil.connectServer(strUrl, 2, 5, 20);
		if (null != stream) {
			setInputStream(stream);
		}
	}
}
