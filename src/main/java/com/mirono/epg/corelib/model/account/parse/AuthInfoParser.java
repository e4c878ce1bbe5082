/*
 * Pull-parses an XML authorization reply into an AuthInfo, which getAuthInfo returns with the
 * current requestUrl. parseBody walks events until END_DOCUMENT. START_DOCUMENT creates a fresh
 * AuthInfo, and the result and message elements set its status and description. Attributes of a
 * product element are copied only after result has read "0". onResponse ignores JSON replies, so
 * this parser fills its bean only from XML.
 */
package com.mirono.epg.corelib.model.account.parse;

import com.mirono.epg.corelib.model.account.bean.AuthInfo;
import com.mirono.epg.corelib.model.movie.parser.BaseMovieParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 鉴权返回数据解析
 */
public class AuthInfoParser extends BaseMovieParser {

	private AuthInfo authInfo = null;

	public AuthInfo getAuthInfo() {
		if (authInfo == null) {
			authInfo = new AuthInfo();
		}
		authInfo.setRequestUrl(requestUrl);
		return authInfo;
	}

	@Override
	public void onResponse(String requestId, String requestKey, String json, boolean fromCache) {
	}

	@Override
	public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {

		// Holds the text of the last result element. It stays empty until one is read, so a
		// product element that appears before result is skipped.
		String status = "";
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// A fresh bean is made only when parsing starts at START_DOCUMENT; the result
				// branch writes to authInfo without a null check, so it relies on this step.
				authInfo = new AuthInfo();
				break;
			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(parser.getName())) {
					status = parser.nextText();
					authInfo.setStatus(status);
				} else if ("message".equalsIgnoreCase(parser.getName()))
					authInfo.setResultDesc(parser.nextText());
				else if ("0".equals(status) && authInfo != null && "product".equalsIgnoreCase(parser.getName())) {
					int size = parser.getAttributeCount();
					// Attribute names are matched case-sensitively, unlike the element names, and
					// each known name maps to one setter; unknown attributes are ignored.
					for (int i = 0; i < size; i++) {
						if (parser.getAttributeName(i).equals("pid")) {
							authInfo.setPid(parser.getAttributeValue(i));
						} else if (parser.getAttributeName(i).equals("name")) {
							authInfo.setName(parser.getAttributeValue(i));
						} else if (parser.getAttributeName(i).equals("usefullife")) {
							authInfo.setUsefullif(parser.getAttributeValue(i));
						} else if (parser.getAttributeName(i).equals("ptype")) {
							authInfo.setPtype(parser.getAttributeValue(i));
						} else if (parser.getAttributeName(i).equals("fee")) {
							authInfo.setFee(parser.getAttributeValue(i));
						} else if (parser.getAttributeName(i).equals("costfee")) {
							authInfo.setCostfee(parser.getAttributeValue(i));
						} else if (parser.getAttributeName(i).equals("starttime")) {
							authInfo.setStarttime(parser.getAttributeValue(i));
						} else if (parser.getAttributeName(i).equals("endtime")) {
							authInfo.setEndtime(parser.getAttributeValue(i));
						}

					}

				}
				break;

			default:
				break;
			}
			// nextText leaves the parser on the element's END_TAG, so next() continues after each
			// consumed element.
			eventType = parser.next();
		}

	}

}
