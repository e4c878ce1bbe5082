/*
 * Walks a pull parser to the end of the document. It creates an XmppUser at document start, then
 * copies the text of each result and message element, matched case-insensitively, into its status
 * and its result description.
 */
package com.mirono.epg.corelib.model.xmpp;

import com.cylalor.tv.common.base.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the XMPP user reply: &lt;result&gt; and &lt;message&gt;.
 */
public class XmppUserParser extends BaseParser {
	private XmppUser user = null;

	public XmppUser getUser() {
		return user;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_DOCUMENT) {
				// The user is made only at START_DOCUMENT, so parse needs a parser still at the
				// document start; otherwise user stays null.
				user = new XmppUser();
			} else if (eventType == XmlPullParser.START_TAG && "result".equalsIgnoreCase(xpp.getName())) {
				user.setStatus(xpp.nextText());
			} else if (eventType == XmlPullParser.START_TAG && "message".equalsIgnoreCase(xpp.getName())) {
				user.setResultDesc(xpp.nextText());
			}
			eventType = xpp.next();
		}
	}
}
