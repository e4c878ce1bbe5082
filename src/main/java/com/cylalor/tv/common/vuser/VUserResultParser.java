/*
 * Reads an XML reply through a pull parser into a VUserResult. The result, message and token tags
 * fill the result, while user child tags fill a VUser that is attached when the user tag closes.
 * parse should run before buildResult, which otherwise creates an empty result; either way it
 * stamps the inherited requestUrl.
 */
package com.cylalor.tv.common.vuser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.cylalor.tv.common.base.BaseXmlParser;

public class VUserResultParser extends BaseXmlParser {
	private VUser currentUser = null;
	private VUserResult result = null;

	public VUserResult buildResult() {
		// Lazily creates a result if parse never ran, so buildResult never returns null.
		if (result == null)
			result = new VUserResult();
		result.setRequestUrl(requestUrl);
		return result;
	}

	@Override
	public void parse(XmlPullParser pull) throws IOException, XmlPullParserException {
		int eventType = pull.getEventType();
		String status = "";
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				result = new VUserResult();
				currentUser = null;
				break;
			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(pull.getName())) {
					// nextText leaves the parser on the closing tag, so the next() at the loop end
					// moves past it.
					status = pull.nextText();
					result.setResult(status);
				} else if ("message".equalsIgnoreCase(pull.getName())) {
					result.setMessage(pull.nextText());
				} else if ("token".equalsIgnoreCase(pull.getName())) {
					result.setToken(pull.nextText());
				} else if ("0".equals(status) && "user".equalsIgnoreCase(pull.getName())) {
					currentUser = new VUser();
				} else if (null != currentUser && "userid".equalsIgnoreCase(pull.getName())) {
					currentUser.setUserid(pull.nextText());
				} else if (null != currentUser && "usertype".equalsIgnoreCase(pull.getName())) {
					currentUser.setUsertype(pull.nextText());
				} else if (null != currentUser && "nickname".equalsIgnoreCase(pull.getName())) {
					currentUser.setNickname(pull.nextText());
				} else if (null != currentUser && "headimg".equalsIgnoreCase(pull.getName())) {
					currentUser.setHeadimg(pull.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				// With any other status currentUser stays null and the result keeps no user.
				if ("user".equalsIgnoreCase(pull.getName()))
					if (null != currentUser)
						result.setUser(currentUser);
				break;
			}
			eventType = pull.next();
		}
	}
}
