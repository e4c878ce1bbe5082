package com.mirono.epg.corelib.model.message;

import com.cylalor.tv.common.base.BaseParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * Parses the alert table: &lt;message key="..."&gt;text&lt;/message&gt; elements, keyed by the
 * name of the bundled string they replace.
 */
public class MessageParser extends BaseParser {
	private HashMap<String, String> result = null;

	public HashMap<String, String> getResult() {
		return result;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && "message".equalsIgnoreCase(xpp.getName())) {
				String key = xpp.getAttributeValue(null, "key");
				map.put(key, xpp.nextText());
			}
			eventType = xpp.next();
		}
		result = map;
	}
}
