/*
 * Parses a paged play-history reply from an XML pull stream into one HavePlayInfo. The header
 * elements result, error, page, pagetotal and counttotal are stored as text. Each resumeinfo
 * element inside a contentlist becomes a Content built from its attributes. The list is held in
 * contentlist while that element is open and is handed to HavePlayInfo on the closing contentlist
 * tag, after which the working fields are cleared; getInfo returns the result.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.Content;
import com.mirono.epg.corelib.model.account.bean.HavePlayInfo;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class HavePalyInfoParser extends BaseParser {
	private HavePlayInfo havePlayInfo = null;
	/**
	 * Working list that exists between a contentlist start tag and its end tag; null otherwise.
	 */
	private List<Content> contentlist;
	private Content content;

	public HavePlayInfo getInfo() {
		return havePlayInfo;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				havePlayInfo = new HavePlayInfo();
				break;
			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(xpp.getName())) {
					havePlayInfo.setStatus(xpp.nextText());
				} else if ("error".equalsIgnoreCase(xpp.getName())) {
					havePlayInfo.setResultDesc(xpp.nextText());
				} else if ("page".equalsIgnoreCase(xpp.getName())) {
					havePlayInfo.setPage(xpp.nextText());
				} else if ("pagetotal".equalsIgnoreCase(xpp.getName())) {
					havePlayInfo.setPagetotal(xpp.nextText());
				} else if ("counttotal".equalsIgnoreCase(xpp.getName())) {
					havePlayInfo.setCounttotal(xpp.nextText());
				} else if ("contentlist".equalsIgnoreCase(xpp.getName())) {
					contentlist = new ArrayList<Content>();
				} else if ("resumeinfo".equalsIgnoreCase(xpp.getName())) {
					content = new Content();
					// The Content is added before its attributes are read, so it is listed even if
					// it carries no known attributes; a resumeinfo element needs an open
					// contentlist before it.
					contentlist.add(content);
					String tagName = null;
					String tagValue = null;
					int size = xpp.getAttributeCount();
					// Attribute names are matched without case; for example resumeinfo sid="5"
					// playtime="120" sets only sid and playtime and leaves the other fields unset.
					for (int i = 0; i < size; i++) {
						tagName = xpp.getAttributeName(i);
						tagValue = xpp.getAttributeValue(i);
						if ("sid".equalsIgnoreCase(tagName)) {
							content.setSid(tagValue);
						} else if ("mid".equalsIgnoreCase(tagName)) {
							content.setMid(tagValue);
						} else if ("mstype".equalsIgnoreCase(tagName)) {
							content.setMstype(tagValue);
						} else if ("msid".equalsIgnoreCase(tagName)) {
							content.setMsid(tagValue);
						} else if ("playtime".equalsIgnoreCase(tagName)) {
							content.setPlaytime(tagValue);
						} else if ("totaltime".equalsIgnoreCase(tagName)) {
							content.setTotaltime(tagValue);
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// The null check makes a closing contentlist with no open list do nothing; a
				// second contentlist block replaces the list stored from the first.
				if ("contentlist".equalsIgnoreCase(xpp.getName())
						&& contentlist != null) {
					havePlayInfo.setContentlist(contentlist);
					content = null;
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
