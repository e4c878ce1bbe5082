/*
 * Builds a RechargeListInfo from a recharge-record XML response in one pass over pull-parser
 * events. Top-level tags fill the holder, and each rechargelist element becomes one RechargeInfo.
 * A flag decides which of the two a child tag such as status or uid belongs to. The list is
 * attached to the holder only at the response end tag, and getRechargeListInfo reads the result
 * afterwards.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.RechargeInfo;
import com.mirono.epg.corelib.model.account.bean.RechargeListInfo;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
* 充值记录解析
*/
public class RechargeListInfoParser extends BaseParser {

	private RechargeListInfo rechargeListInfo = null;
	private List<RechargeInfo> rechargeList = null;
	private RechargeInfo recharge = null;

	public RechargeListInfo getRechargeListInfo() {
		return rechargeListInfo;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {

		// The parser must sit at the document start, since only the START_DOCUMENT event creates
		// the holder and list that later tags write into.
		int eventType = xpp.getEventType();
		boolean isrechargelist = false;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				rechargeListInfo = new RechargeListInfo();
				rechargeList = new ArrayList<RechargeInfo>();
				break;
			case XmlPullParser.START_TAG:
				String tag = xpp.getName();
				if ("rechargelist".equalsIgnoreCase(xpp.getName())) {
					isrechargelist = true;
					// Each rechargelist element starts a fresh record, and its count attribute
					// overwrites the holder's count, so with several elements the last count wins.
					recharge = new RechargeInfo();
					int size = xpp.getAttributeCount();
					for (int i = 0; i < size; i++) {
						if ("count".equalsIgnoreCase(xpp.getAttributeName(i))) {
							rechargeListInfo.setCount(xpp.getAttributeValue(i));
						}
					}
				}
				if (!isrechargelist) {
					// nextText leaves the parser on this element's end tag and the next call steps
					// past it, so leaf end tags never reach the END_TAG case; unmatched tags are
					// skipped.
					if ("respsequenceno".equalsIgnoreCase(tag)) {
						rechargeListInfo.setRespsequenceno(xpp.nextText());
						break;
					} else if ("status".equalsIgnoreCase(tag)) {
						rechargeListInfo.setStatus(xpp.nextText());
						break;
					} else if ("resultdesc".equalsIgnoreCase(tag)) {
						rechargeListInfo.setResultdesc(xpp.nextText());
						break;
					} else if ("uid".equalsIgnoreCase(tag)) {
						rechargeListInfo.setUid(xpp.nextText());
						break;
					} else if ("hid".equalsIgnoreCase(tag)) {
						rechargeListInfo.setHid(xpp.nextText());
						break;
					} else if ("spid".equalsIgnoreCase(tag)) {
						rechargeListInfo.setSpid(xpp.nextText());
						break;
					} else if ("balance".equalsIgnoreCase(tag)) {
						rechargeListInfo.setBalance(xpp.nextText());
						break;
					} else if ("password".equalsIgnoreCase(tag)) {
						rechargeListInfo.setPassword(xpp.nextText());
						break;
					} else if ("mobile".equalsIgnoreCase(tag)) {
						rechargeListInfo.setMobile(xpp.nextText());
						break;
					}
				} else {
					if ("cardno".equalsIgnoreCase(tag)) {
						recharge.setCardno(xpp.nextText());
						break;
					} else if ("createtime".equalsIgnoreCase(tag)) {
						recharge.setCreatetime(xpp.nextText());
						break;
					} else if ("status".equalsIgnoreCase(tag)) {
						recharge.setStatus(xpp.nextText());
						break;
					} else if ("uid".equalsIgnoreCase(tag)) {
						recharge.setUid(xpp.nextText());
						break;
					} else if ("natip".equalsIgnoreCase(tag)) {
						recharge.setNatip(xpp.nextText());
						break;
					} else if ("money".equalsIgnoreCase(tag)) {
						recharge.setMoney(xpp.nextText());
						break;
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// Closing a rechargelist stores the record and sends later tags back to the
				// holder: status 0 before the element goes to the holder, status 1 inside it to
				// the record.
				if ("rechargelist".equalsIgnoreCase(xpp.getName())) {
					isrechargelist = false;
					rechargeList.add(recharge);
				} else if ("response".equalsIgnoreCase(xpp.getName())) {
					// Without a response end tag the collected list is never attached to the
					// holder.
					rechargeListInfo.setRechargelist(rechargeList);
				}
				break;
			}
			eventType = xpp.next();
		}
	}
}
