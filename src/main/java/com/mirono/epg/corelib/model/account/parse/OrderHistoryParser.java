/*
 * Turns an order history reply into an OrderHistoryInfo, either from JSON in onResponse or from
 * XML in parseBody. The XML walk records respsequenceno, status and resultdesc. When status is
 * "0", it builds a RevenueInfoList from the revenueinfoList element and fills one RevenueInfo per
 * revenueinfo element. End tags add each entry and attach the list to the bean.
 * getOrderHistoryInfo returns whichever bean is held.
 */
package com.mirono.epg.corelib.model.account.parse;

import com.mirono.epg.corelib.model.account.bean.OrderHistoryInfo;
import com.mirono.epg.corelib.model.account.bean.RevenueInfo;
import com.mirono.epg.corelib.model.account.bean.RevenueInfoList;
import com.mirono.epg.corelib.model.movie.parser.BaseMovieParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 订购历史查询解析
 */
public class OrderHistoryParser extends BaseMovieParser {

	private OrderHistoryInfo orderHistoryInfo = null;

	/**
	 * requestUrl is set only when the bean is created here, so a bean produced by parseBody or
	 * onResponse is returned without it.
	 */
	public OrderHistoryInfo getOrderHistoryInfo() {
		if (orderHistoryInfo == null) {
			orderHistoryInfo = new OrderHistoryInfo();
			orderHistoryInfo.setRequestUrl(requestUrl);
		}
		return orderHistoryInfo;
	}

	@Override
	public void onResponse(String requestId, String requestKey, String response, boolean fromCache) {
		// Replaces the held bean even when parseJson returns null; in that case the getter then
		// builds an empty one.
		orderHistoryInfo = (OrderHistoryInfo) parseJson(response, OrderHistoryInfo.class);
	}

	@Override
	public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		
		// Apart from the bean created at START_DOCUMENT, all walk state is local, so each
		// parseBody call starts from nothing.
		String status ="";
		RevenueInfoList revenueInfoList=null;
		List<RevenueInfo> revenueInfos=null;
		RevenueInfo revenueInfo=null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				orderHistoryInfo = new OrderHistoryInfo();
				break;
			case XmlPullParser.START_TAG:
				if ("respsequenceno".equalsIgnoreCase(parser.getName())) {
					orderHistoryInfo.setRespsequenceno(parser.nextText());
					
				} else if ("status".equalsIgnoreCase(parser.getName())) {
					status = parser.nextText();
					orderHistoryInfo.setStatus(status);
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					orderHistoryInfo.setResultdesc(parser.nextText());
				} else if ("0".equals(status)&&"revenueinfoList".equalsIgnoreCase(parser.getName())) {
					revenueInfoList = new RevenueInfoList();
					// count is read as an attribute, not as element text. When it is "0", no list
					// is made, so revenueinfo elements are skipped and the list is attached with a
					// null revenueinfo. A missing count still creates the list.
					revenueInfoList.setCount(parser.getAttributeValue(null, "count"));
					if(!"0".equals(revenueInfoList.getCount()))
						revenueInfos = new ArrayList<RevenueInfo>();
				} else if (revenueInfos != null
						&& "revenueinfo".equalsIgnoreCase(parser.getName())) {
					// revenueInfo is not cleared after it is added, so field elements that appear
					// after a closing revenueinfo still change the entry already in the list.
					revenueInfo = new RevenueInfo();
				} else if (revenueInfo != null
						&& "pid".equalsIgnoreCase(parser.getName())) {
					revenueInfo.setPid(parser.nextText());
				} else if (revenueInfo != null
						&& "usefullife".equalsIgnoreCase(parser.getName())) {
					revenueInfo.setUsefullife(parser.nextText());
				} else if (revenueInfo != null
						&& "ptype".equalsIgnoreCase(parser.getName())) {
					revenueInfo.setPtype(parser.nextText());
				} else if (revenueInfo != null
						&& "fee".equalsIgnoreCase(parser.getName())) {
					revenueInfo.setFee(parser.nextText());
				} else if (revenueInfo != null
						&& "starttime".equalsIgnoreCase(parser.getName())) {
					revenueInfo.setStarttime(parser.nextText());
				} else if (revenueInfo != null
						&& "endtime".equalsIgnoreCase(parser.getName())) {
					revenueInfo.setEndtime(parser.nextText());
				} else if (revenueInfo != null
						&& "name".equalsIgnoreCase(parser.getName())) {
					revenueInfo.setName(parser.nextText());
				} else if (revenueInfo != null
						&& "title".equalsIgnoreCase(parser.getName())) {
					revenueInfo.setTitle(parser.nextText());
				} else if (revenueInfo != null
						&& "pname".equalsIgnoreCase(parser.getName())) {
					revenueInfo.setPname(parser.nextText());
				} else if (revenueInfo != null
						&& "mtype".equalsIgnoreCase(parser.getName())) {
					revenueInfo.setMtype(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("revenueinfo".equalsIgnoreCase(parser.getName())
						&& revenueInfos != null) {
					// Adds the current entry on each closing revenueinfo tag, and only when the
					// list exists, which needs status "0" and a count other than "0".
					revenueInfos.add(revenueInfo);
				}
				if ("revenueinfoList".equalsIgnoreCase(parser.getName())
						&& revenueInfoList != null) {
					// The list is attached when revenueinfoList closes. For example, count "2"
					// with two entries gives a RevenueInfoList holding both.
					revenueInfoList.setRevenueinfo(revenueInfos);
					if (orderHistoryInfo != null) {
						orderHistoryInfo.setRevenueinfoList(revenueInfoList);
					}
				}

				break;
			default:
				break;
			}
			eventType = parser.next();
		}
	}

}
