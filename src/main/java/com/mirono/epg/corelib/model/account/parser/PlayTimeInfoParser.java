/*
 * Reads the result, error, mid and playtime element text of an XML response into a PlayTimeInfo,
 * created at START_DOCUMENT and returned by getInfo. Unknown tags are ignored.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.PlayTimeInfo;

import org.xmlpull.v1.XmlPullParser;

public class PlayTimeInfoParser extends BaseParser {

	private PlayTimeInfo playTime = null;

	public PlayTimeInfo getInfo() {
		return playTime;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				playTime = new PlayTimeInfo();
				break;
			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(xpp.getName())) {
					playTime.setStatus(xpp.nextText());

				} else if ("error".equalsIgnoreCase(xpp.getName())) {
					playTime.setResultDesc(xpp.nextText());

				} else if ("mid".equalsIgnoreCase(xpp.getName())) {
					playTime.setMid(xpp.nextText());

				} else if ("playtime".equalsIgnoreCase(xpp.getName())) {
					playTime.setPlaytime(xpp.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				// Stops at the root end tag without reading further events, provided
				// START_DOCUMENT already created the info. Without a root element, the loop runs
				// on to END_DOCUMENT.
				if ("root".equalsIgnoreCase(xpp.getName()) && playTime != null) {
					return;
				}
				break;
			case XmlPullParser.END_DOCUMENT:
				break;
			}
			eventType = xpp.next();
		}
	}

}
