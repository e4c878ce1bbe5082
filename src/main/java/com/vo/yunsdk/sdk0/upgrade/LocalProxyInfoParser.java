/*
 * Fetches an XML document over HTTP and turns it into a LocalProxyInfo. ParseUrl hands the URL to
 * ParseUrlByPull, which opens the stream, gives a UTF-8 pull parser to ParseByPull and closes the
 * stream afterwards. ParseByPull walks the parse events and fills one LocalProxyInfo from the text
 * of known child elements, and any failure along the way yields null instead of an exception.
 */
package com.vo.yunsdk.sdk0.upgrade;

import android.util.Xml;

import com.vo.yunsdk.sdk0.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LocalProxyInfoParser extends CommonParser {

	public LocalProxyInfo ParseUrl(String url) {
		return ParseUrlByPull(url);
	}

	/**
	 * Returns null when the root element is not <info> or when any parse or runtime error occurs.
	 * Otherwise it returns the object created at <info>, with fields set only for the known tags
	 * that were present; unknown tags are skipped.
	 */
	private LocalProxyInfo ParseByPull(XmlPullParser parser) {
		LocalProxyInfo info = null;
		try {

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:

					String tagName = parser.getName();

					// the root element must be <info>
					if (!"info".equals(tagName) && parser.getDepth() == 1) {
						return null;
					}

					if ("info".equals(tagName)) {
						info = new LocalProxyInfo();
					} else if ("version".equals(tagName)) {
						// nextText leaves the parser on this element's END_TAG, so the next()
						// below moves past it. A known tag reached before <info> finds info still
						// null; the exception that follows is caught below and the method returns
						// null.
						info.setVersion(parser.nextText());
					} else if ("build_time".equals(tagName)) {
						info.setBuildVersion(parser.nextText());
					} else if ("vlive_version".equals(tagName)) {
						info.setVliveVersion(parser.nextText());
					} else if ("bufratio".equals(tagName)) {
						info.setBufratio(parser.nextText());
					} else if ("downspeed".equals(tagName)) {
						info.setDownspeed(parser.nextText());
					} else if ("vooletv_version".equals(tagName)) {
						info.setVooletvVersion(parser.nextText());
					} else if ("agent_version".equals(tagName)) {
						info.setAgentVersion(parser.nextText());
					} else if ("realtime_speed".equals(tagName)) {
						info.setRealtimeSpeed(parser.nextText());
					} else if ("average_speed".equals(tagName)) {
						info.setAverageSpeed(parser.nextText());
					}

					break;
				case XmlPullParser.END_TAG:

					parser.getName();
					break;

				default:
					break;
				}

				eventType = parser.next();

			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			info = null;
		} catch (IOException e) {
			e.printStackTrace();
			info = null;
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	public LocalProxyInfo ParseUrlByPull(String url) {

		LocalProxyInfo info = null;
		HttpUtil util = new HttpUtil();
		InputStream is = null;
		try {
			is = util.doGet(url, null, 2000, 5000, null);

			XmlPullParser parser = Xml.newPullParser();

			parser.setInput(is, "utf-8");

			info = ParseByPull(parser);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs whether or not parsing threw, so the stream from doGet is handed back to
			// HttpUtil either way; is is still null if doGet itself threw.
			util.closeInputStream(is);
		}

		return info;
	}

}
