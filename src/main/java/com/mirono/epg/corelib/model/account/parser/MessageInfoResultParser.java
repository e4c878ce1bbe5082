/*
 * Reads a message listing from an XML pull stream. The resource element's attributes give the
 * count, version and page count. Each list element starts a MessageInfo from its area and time
 * attributes, the text of its child elements fills the rest, and the list end tag appends it to
 * infos. getResult attaches infos to the result when it is called, so it belongs after parse.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.MessageInfo;
import com.mirono.epg.corelib.model.account.bean.MessageInfoResult;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class MessageInfoResultParser extends BaseParser {
	private MessageInfo info = null;
	private MessageInfoResult result;
	private List<MessageInfo> infos = null;

	/**
	 * Needs a prior parse, since result and infos are created there; the list is attached here
	 * rather than during parsing.
	 */
	public MessageInfoResult getResult() {
		result.setList(infos);
		return result;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				result = new MessageInfoResult();
				infos = new ArrayList<MessageInfo>();
				break;
			case XmlPullParser.START_TAG:
				if ("resource".equalsIgnoreCase(xpp.getName())) {
					int size = xpp.getAttributeCount();

					for (int i = 0; i < size; i++) {
						// Both count and MessageCount feed setCount, so when both are present the
						// later one in attribute order wins; for example count="3" followed by
						// MessageCount="7" leaves 7.
						if ("count".equalsIgnoreCase(xpp.getAttributeName(i))) {
							result.setCount(xpp.getAttributeValue(i));
						} else if ("version".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							result.setVersion(xpp.getAttributeValue(i));
						} else if ("MessageCount".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							result.setCount(xpp.getAttributeValue(i));
						} else if ("PageCount".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							result.setPageCount(xpp.getAttributeValue(i));
						}
					}
				} else if ("list".equalsIgnoreCase(xpp.getName())) {
					info = new MessageInfo();
					int size = xpp.getAttributeCount();
					for (int i = 0; i < size; i++) {
						if ("area".equalsIgnoreCase(xpp.getAttributeName(i))) {
							info.setArea(xpp.getAttributeValue(i));
						} else if ("time".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							info.setTime(xpp.getAttributeValue(i));
						}
					}
				} else if (info != null) {
					// Only an element named tpye, in any case, sets the type.
					if ("tpye".equalsIgnoreCase(xpp.getName())) {
						info.setType(xpp.nextText());
					} else if ("id".equalsIgnoreCase(xpp.getName())) {
						info.setId(xpp.nextText());
					} else if ("subject".equalsIgnoreCase(xpp.getName())) {
						info.setSubject(xpp.nextText());
					} else if ("content".equalsIgnoreCase(xpp.getName())) {
						info.setContent(xpp.nextText());
					} else if ("from".equalsIgnoreCase(xpp.getName())) {
						info.setFrom(xpp.nextText());
					} else if ("startdate".equalsIgnoreCase(xpp.getName())) {
						info.setStartdate(xpp.nextText());
					} else if ("enddate".equalsIgnoreCase(xpp.getName())) {
						info.setEnddate(xpp.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// A list end tag appends only when an item is open, then info is reset so later
				// tags are no longer routed to it.
				if ("list".equalsIgnoreCase(xpp.getName()) && info != null) {
					infos.add(info);
					info = null;
				}
				break;

			default:
				break;
			}
			eventType = xpp.next();
		}

	}

}
