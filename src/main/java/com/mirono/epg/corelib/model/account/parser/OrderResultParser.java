/*
 * Reads an order reply from an XML pull stream into one OrderResult, storing the text of the
 * resprequenceno, status and resultdesc elements matched without case; getOrderInfo returns it
 * after parse.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.OrderResult;

import org.xmlpull.v1.XmlPullParser;

public class OrderResultParser extends BaseParser {

	private OrderResult orderinfo;

	public OrderResult getOrderInfo() {
		return orderinfo;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// Created only at START_DOCUMENT, so parse must begin at the start of the
				// document; tags other than the three listed are ignored.
				orderinfo = new OrderResult();
				break;

			case XmlPullParser.START_TAG:
				String name = xpp.getName();
				if ("resprequenceno".equalsIgnoreCase(name)) {
					orderinfo.setRespSequenceNo(xpp.nextText());
				} else if ("status".equalsIgnoreCase(name)) {
					orderinfo.setStatus(xpp.nextText());
				} else if ("resultdesc".equalsIgnoreCase(name)) {
					orderinfo.setResultDesc(xpp.nextText());
				}
				break;

			default:
				break;
			}
			eventType = xpp.next();
		}
	}

}
