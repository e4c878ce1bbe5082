/*
 * Fills one RechargeResult from a recharge-result XML response by reading the text of each known
 * tag, wherever it sits, until the document ends; getResult returns it afterwards.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.RechargeResult;

import org.xmlpull.v1.XmlPullParser;

/**
* 充值结果解析
*/
public class RechargeResultParser extends BaseParser{
	
	private RechargeResult recharge;

	public RechargeResult getResult() {
		return recharge;
	}
	
	@Override
	public void parse(XmlPullParser xpp) throws Exception {

		// The result object is created only on START_DOCUMENT, so the parser must be at the
		// document start when parse is called.
		int eventType = xpp.getEventType();
		

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				recharge = new RechargeResult();
				break;
			case XmlPullParser.START_TAG:
				String tag = xpp.getName();
				// Tags are matched regardless of nesting, so a repeated name overwrites the
				// earlier value; other tags are ignored.
				if ("respsequenceno".equalsIgnoreCase(tag)) {
					recharge.setRespsequenceno(xpp.nextText());
				} else if ("status".equalsIgnoreCase(tag)) {
					recharge.setStatus(xpp.nextText());
				} else if ("resultdesc".equalsIgnoreCase(tag)) {
					recharge.setResultdesc(xpp.nextText());
				} else if ("uid".equalsIgnoreCase(tag)) {
					recharge.setUid(xpp.nextText());
				} else if ("cardno".equalsIgnoreCase(tag)) {
					recharge.setCardno(xpp.nextText());
				} else if ("money".equalsIgnoreCase(tag)) {
					recharge.setMoney(xpp.nextText());
				} else if ("balance".equalsIgnoreCase(tag)) {
					recharge.setBalance(xpp.nextText());
				} 
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			eventType = xpp.next();
		}

	}
}
