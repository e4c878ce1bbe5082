/*
 * Builds a PlayHistoryInfo from XML pull-parser events. Status, error, paging and count values
 * come from element text. Each content element's child elements fill one Content, which is added
 * to the list when content closes, and the whole list is handed to the info when contentlist
 * closes. The content and contentList fields carry the entry and the list in progress between
 * events, so the events must arrive in document order, starting at START_DOCUMENT.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.Content;
import com.mirono.epg.corelib.model.account.bean.PlayHistoryInfo;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PlayHistoryInfoParser extends BaseParser {

	/**
	 * Created at START_DOCUMENT; getInfo returns null if parse never saw that event.
	 */
	private PlayHistoryInfo playHistoryInfo = null;
	private Content content;
	private List<Content> contentList;

	public PlayHistoryInfo getInfo() {
		return playHistoryInfo;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				playHistoryInfo = new PlayHistoryInfo();
				break;
			case XmlPullParser.START_TAG:
				String tagName = xpp.getName();
				if ("result".equalsIgnoreCase(tagName)) {
					// The result element's text becomes the status and the error element's text
					// becomes the result description.
					playHistoryInfo.setStatus(xpp.nextText());

				} else if ("error".equalsIgnoreCase(tagName)) {
					playHistoryInfo.setResultDesc(xpp.nextText());

				} else if ("page".equalsIgnoreCase(tagName)) {
					playHistoryInfo.setPage(xpp.nextText());

				} else if ("pagetotal".equalsIgnoreCase(tagName)) {
					playHistoryInfo.setPagetotal(xpp.nextText());

				} else if ("counttotal".equalsIgnoreCase(tagName)) {
					playHistoryInfo.setCounttotal(xpp.nextText());
				}

				else if ("contentlist".equalsIgnoreCase(tagName)) {
					contentList = new ArrayList<Content>();
				} else if ("content".equalsIgnoreCase(tagName)) {
					// Starts a new entry; the child tags below fill it until the content end tag
					// adds it to the list.
					content = new Content();
				} else if ("aid".equalsIgnoreCase(tagName)) {
					// Each child value is read with nextText, which also moves past the child's
					// end tag.
					content.setAid(xpp.nextText());
				} else if ("msid".equalsIgnoreCase(tagName)) {
					content.setMsid(xpp.nextText());
				} else if ("mstype".equalsIgnoreCase(tagName)) {
					content.setMstype(xpp.nextText());
				} else if ("title".equalsIgnoreCase(tagName)) {
					content.setTitle(xpp.nextText());
				} else if ("mid".equalsIgnoreCase(tagName)) {
					content.setMid(xpp.nextText());
				} else if ("sid".equalsIgnoreCase(tagName)) {
					content.setSid(xpp.nextText());
				} else if ("playtime".equalsIgnoreCase(tagName)) {
					content.setPlaytime(xpp.nextText());
				} else if ("mtype".equalsIgnoreCase(tagName)) {
					content.setMtype(xpp.nextText());
				} else if ("imgurl".equalsIgnoreCase(tagName)) {
					content.setImgurl(xpp.nextText());
				} else if ("totaltime".equalsIgnoreCase(tagName)) {
					content.setTotaltime(xpp.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("content".equalsIgnoreCase(xpp.getName())) {

					// Adds only an entry that was started and not yet added; clearing it
					// afterwards keeps a repeated content end tag from adding the same entry
					// twice.
					if (content != null) {
						contentList.add(content);
						content = null;
					}
				}
				if ("contentlist".equalsIgnoreCase(xpp.getName())) {

					// Hands the list over once and then clears the field; a later contentlist
					// start creates a new list.
					if (contentList != null) {
						playHistoryInfo.setContentLists(contentList);
						contentList = null;
					}
				}
				break;
			case XmlPullParser.END_DOCUMENT:
				break;
			}
			eventType = xpp.next();
		}
	}

}
