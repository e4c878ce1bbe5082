/*
 * Fills one UserInfo by walking pull-parser events. The object is created at START_DOCUMENT, and
 * the text of the result, message, token and userid elements goes into the status, description,
 * token and user id. Other tags are ignored.
 */
package com.vo.sdk.selnolix;

import com.cylalor.tv.common.base.BaseParser;

import org.xmlpull.v1.XmlPullParser;

public class UserInfoParser extends BaseParser {
	private UserInfo userInfo = null;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int eventType = xpp.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				userInfo = new UserInfo();
				break;
			case XmlPullParser.START_TAG:
				String tag = xpp.getName();
				if ("result".equals(tag)) {
					// nextText leaves the parser on the element's END_TAG, so the following next()
					// moves on to the next sibling element.
					userInfo.setStatus(xpp.nextText());
				} else if ("message".equals(tag)) {
					userInfo.setResultDesc(xpp.nextText());
				} else if ("token".equals(tag)) {
					userInfo.setToken(xpp.nextText());
				} else if ("userid".equals(tag)) {
					userInfo.setUserid(xpp.nextText());
				}

				break;

			}
			eventType = xpp.next();
		}
	}

}
