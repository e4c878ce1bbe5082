/*
 * Reads a delete-play-history response into a plain BaseInfo, taking the status from the result
 * element and the description from the error element. It stops at the closing root tag without
 * reading any further events.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseInfo;
import com.cylalor.tv.common.base.BaseParser;

import org.xmlpull.v1.XmlPullParser;

public class DeletePlayHistoryInfoParser extends BaseParser {

	private BaseInfo deletePlayHistoryInfo = null;
	
	public BaseInfo getInfo() {
		return deletePlayHistoryInfo;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int event = xpp.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT: {
				deletePlayHistoryInfo = new BaseInfo();
				break;
			}
			case XmlPullParser.START_TAG: {
				if ("result".equalsIgnoreCase(xpp.getName())) {
					deletePlayHistoryInfo.setStatus(xpp.nextText());
				} else if ("error".equalsIgnoreCase(xpp.getName())) {
					deletePlayHistoryInfo.setResultDesc(xpp.nextText());
				}
				break;
			}
			case XmlPullParser.END_TAG: {
				if ("root".equalsIgnoreCase(xpp.getName())) {
					// The object exists once START_DOCUMENT has been seen, so this returns at
					// </root> and anything after it in the stream is left unread.
					if (deletePlayHistoryInfo != null) {
						return;
					}
				}
				break;
			}
			}
			event = xpp.next();
		}
	}

}
