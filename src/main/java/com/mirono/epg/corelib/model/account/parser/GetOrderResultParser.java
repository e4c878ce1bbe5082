/*
 * Reads an order reply from an XML pull stream into a single GetOrderResult. Element names are
 * matched without regard to case, and each element's text goes through the matching setter.
 * getOrderResult returns the object once parse is done.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.GetOrderResult;

import org.xmlpull.v1.XmlPullParser;

public class GetOrderResultParser extends BaseParser {

	private GetOrderResult getOrderResult;

	public GetOrderResult getOrderResult() {
		return getOrderResult;
	}
	
	
	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int eventType=xpp.getEventType();
		while (eventType!=XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// Created only at START_DOCUMENT, so the parser must be positioned at the start of
				// the document before parse is called.
				getOrderResult=new GetOrderResult();
				break;
				
			case XmlPullParser.START_TAG:
				String name=xpp.getName();
				// nextText consumes the element's text and moves to its END_TAG, so the following
				// next call steps past it; a repeated element overwrites the earlier value.
				if ("reqno".equalsIgnoreCase(name)) {
					getOrderResult.setReqno(xpp.nextText());
				}else if("status".equalsIgnoreCase(name)){
					getOrderResult.setStatus(xpp.nextText());
				}else if("resultdesc".equalsIgnoreCase(name)){
					getOrderResult.setResultDesc(xpp.nextText());
				}else if("orderid".equalsIgnoreCase(name)){
					getOrderResult.setOrderid(xpp.nextText());
				}else if("pid".equalsIgnoreCase(name)){
					getOrderResult.setPid(xpp.nextText());
				}else if("money".equalsIgnoreCase(name)){
					getOrderResult.setMoney(xpp.nextText());
				}else if("payurl".equalsIgnoreCase(name)){
					getOrderResult.setPayUrl(xpp.nextText());
				}else if("notifyurl".equalsIgnoreCase(name)){
					getOrderResult.setNotifyUrl(xpp.nextText());
				}else if("tokenurl".equalsIgnoreCase(name)){
					getOrderResult.setTokenUrl(xpp.nextText());
				}
				// Tags not named above, including wrapper elements, fall through and leave the
				// result unchanged.
				break;

			default:
				break;
			}
			eventType=xpp.next();
		}
		
	}

}
