/*
 * Builds one LastPlaySidInfo from an XML pull stream. The status, resultdesc and catid fields come
 * from the text of the result, error and catid elements. Each content element opens a Content
 * whose fields come from the text of its child elements, and it is appended to the open list when
 * content closes. The list is attached to the result when contentlist closes. Unlike the
 * resumeinfo reader, values here are element text, not attributes.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.Content;
import com.mirono.epg.corelib.model.account.bean.LastPlaySidInfo;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class LastPlaySidInfoParser extends BaseParser {

	private List<Content> contentlist = null;
	private Content content = null;
	private LastPlaySidInfo lastPlaySidInfo = null;

	public LastPlaySidInfo getInfo() {
		return lastPlaySidInfo;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				lastPlaySidInfo = new LastPlaySidInfo();
				break;
			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(xpp.getName())) {
					lastPlaySidInfo.setStatus(xpp.nextText());
				} else if ("error".equalsIgnoreCase(xpp.getName())) {
					lastPlaySidInfo.setResultDesc(xpp.nextText());
				} else if ("catid".equalsIgnoreCase(xpp.getName())) {
					lastPlaySidInfo.setCatid(xpp.nextText());
				} else if ("contentlist".equalsIgnoreCase(xpp.getName())) {
					contentlist = new ArrayList<Content>();
				} else if ("content".equalsIgnoreCase(xpp.getName())) {
					// Child tags such as sid or playtime write into this object, so they are only
					// expected after a content start tag.
					content = new Content();
				} else if ("mstype".equalsIgnoreCase(xpp.getName())) {
					content.setMstype(xpp.nextText());
				} else if ("sid".equalsIgnoreCase(xpp.getName())) {
					content.setSid(xpp.nextText());
				} else if ("mid".equalsIgnoreCase(xpp.getName())) {
					content.setMid(xpp.nextText());
				} else if ("msid".equalsIgnoreCase(xpp.getName())) {
					content.setMsid(xpp.nextText());
				} else if ("playtime".equalsIgnoreCase(xpp.getName())) {
					content.setPlaytime(xpp.nextText());
				} else if ("totaltime".equalsIgnoreCase(xpp.getName())) {
					content.setTotaltime(xpp.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				// Closing content moves the finished item into the list and clears it; both
				// end-tag checks run in turn, and since the tag names differ at most one applies.
				if ("content".equalsIgnoreCase(xpp.getName()) && content != null) {
					contentlist.add(content);
					content = null;
				}
				if ("contentlist".equalsIgnoreCase(xpp.getName())
						&& contentlist != null) {
					// Clearing the field lets a later contentlist block start a fresh list, which
					// then replaces this one on the result.
					lastPlaySidInfo.setContentlist(contentlist);
					contentlist = null;
				}
				break;

			default:
				break;
			}
			eventType = xpp.next();
		}
	}

}
