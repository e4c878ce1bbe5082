/*
 * Fills one GiftCardInfo from an XML pull stream, taking only the text of status and resultdesc
 * elements, matched case-insensitively; getGiftCardInfo returns it.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.GiftCardInfo;

import org.xmlpull.v1.XmlPullParser;

public class GiftCardInfoParser extends BaseParser {

	private GiftCardInfo giftCardInfo=null;
	
	
	public GiftCardInfo getGiftCardInfo() {
		return giftCardInfo;
	}


	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int eventType=xpp.getEventType();
		while (eventType!=XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The object exists only once START_DOCUMENT is seen; a later status or resultdesc
				// element replaces an earlier value, since nextText reads each element's text.
				giftCardInfo=new GiftCardInfo();
				break;
				
			case XmlPullParser.START_TAG:
				String name=xpp.getName();
				if ("status".equalsIgnoreCase(name)) {
					giftCardInfo.setStatus(xpp.nextText());
				}else if ("resultdesc".equalsIgnoreCase(name)) {
					giftCardInfo.setResultDesc(xpp.nextText());
				}
				break;

			default:
				break;
			}
			eventType=xpp.next();
		}
		
		
	}

}
