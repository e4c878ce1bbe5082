/*
 * Parses a user account and order response into a UserProductInfo, either from JSON in one
 * fromJson call or by walking XML pull events. The XML walk copies account elements such as
 * status, uid, balance and mobile from their text, and when status is 0 builds an OrderList whose
 * OrderInfo entries are filled field by field from child element text. Closing tags add each
 * finished OrderInfo to the list and attach the list to the result. getUserProductInfo is read
 * afterwards, never returns null and stamps the request URL held by BaseMovieParser.
 */
package com.mirono.epg.corelib.model.account.parse;

import com.mirono.epg.corelib.model.account.bean.OrderInfo;
import com.mirono.epg.corelib.model.account.bean.OrderList;
import com.mirono.epg.corelib.model.account.bean.UserProductInfo;
import com.mirono.epg.corelib.model.movie.parser.BaseMovieParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserProductInfoParser extends BaseMovieParser {

	/**
	 * Set by each parse; null before any parse unless getUserProductInfo creates an empty one.
	 */
	private UserProductInfo userProductInfo = null;

	/**
	 * If no parse produced a result, an empty UserProductInfo is made so callers can still read
	 * the request URL.
	 */
	public UserProductInfo getUserProductInfo() {

		if (userProductInfo == null) {
			userProductInfo = new UserProductInfo();
		}

		userProductInfo.setRequestUrl(requestUrl);

		return userProductInfo;
	}

	@Override
	public void parseJson(String hostUrl, String jsoncallback, String json,
			boolean isNeedJsonCallBack) {
		// The whole JSON body is mapped in one call; the cast assumes fromJson returns the
		// requested class.
		userProductInfo = (UserProductInfo) fromJson(json, UserProductInfo.class);
	}

	@Override
	public void parseXml(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// status gates the orderlist branch: until a status element with text 0 has been read,
		// orderlist and everything under it is skipped.
		String status = "";
		int type = parser.getEventType();
		OrderList orderlist = null;
		List<OrderInfo> orderlistList = null;
		// orderinfo is never reset to null, so once the first orderinfo element opens, every later
		// spid, pid, name and similar element goes to the most recent order.
		OrderInfo orderinfo = null;
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_DOCUMENT:
				// The result exists only from this point, so the parser must start at
				// START_DOCUMENT for the account setters below to have a target.
				userProductInfo = new UserProductInfo();

				break;
			case XmlPullParser.START_TAG:
				// Branch order matters: account elements such as status, uid, balance or mobile
				// are tested before the order fields, so a tag with one of those names goes to the
				// account even inside an order. nextText leaves the parser on the element's
				// END_TAG, which the loop then skips.
				if ("respsequenceno".equalsIgnoreCase(parser.getName())) {
					userProductInfo.setRespsequenceno(parser.nextText());
				} else if ("status".equalsIgnoreCase(parser.getName())) {
					status = parser.nextText();
					userProductInfo.setStatus(status);
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					userProductInfo.setResultDesc(parser.nextText());
				} else if ("uid".equalsIgnoreCase(parser.getName())) {
					userProductInfo.setUid(parser.nextText());
				} else if ("hid".equalsIgnoreCase(parser.getName())) {
					userProductInfo.setHid(parser.nextText());
				} else if (orderinfo == null
						&& "spid".equalsIgnoreCase(parser.getName())) {
					userProductInfo.setSpid(parser.nextText());
				} else if ("balance".equalsIgnoreCase(parser.getName())) {
					userProductInfo.setBalance(parser.nextText());
				} else if ("password".equalsIgnoreCase(parser.getName())) {
					userProductInfo.setPassword(parser.nextText());
				} else if ("mobile".equalsIgnoreCase(parser.getName())) {
					userProductInfo.setMobile(parser.nextText());
				} else if ("lastalive".equalsIgnoreCase(parser.getName())) {
					userProductInfo.setLastalive(parser.nextText());
				} else if ("linestatus".equalsIgnoreCase(parser.getName())) {
					userProductInfo.setLinestatus(parser.nextText());
				} else if ("0".equals(status)
						&& "orderlist".equalsIgnoreCase(parser.getName())) {
					orderlist = new OrderList();
					orderlist.setCount(parser.getAttributeValue(null, "count"));
					// When the count reads "0", no list is made, so orderinfo elements are then
					// skipped and setOrderlist later receives null.
					if (!"0".equals(orderlist.getCount())) {
						orderlistList = new ArrayList<OrderInfo>();
					}
				} else if (orderlistList != null
						&& "orderinfo".equalsIgnoreCase(parser.getName())) {
					// Starts an empty order; its fields come from the child elements that follow,
					// each read with nextText.
					orderinfo = new OrderInfo();
				} else if (orderinfo != null
						&& "pid".equalsIgnoreCase(parser.getName())) {
					orderinfo.setPid(parser.nextText());
				} else if (orderinfo != null
						&& "spid".equalsIgnoreCase(parser.getName())) {
					orderinfo.setSpid(parser.nextText());
				} else if (orderinfo != null
						&& "name".equalsIgnoreCase(parser.getName())) {
					orderinfo.setName(parser.nextText());
				} else if (orderinfo != null
						&& "oemtype".equalsIgnoreCase(parser.getName())) {
					orderinfo.setOemtype(parser.nextText());
				} else if (orderinfo != null
						&& "note".equalsIgnoreCase(parser.getName())) {
					orderinfo.setNote(parser.nextText());
				} else if (orderinfo != null
						&& "mtype".equalsIgnoreCase(parser.getName())) {
					orderinfo.setMtype(parser.nextText());
				} else if (orderinfo != null
						&& "fee".equalsIgnoreCase(parser.getName())) {
					orderinfo.setFee(parser.nextText());
				} else if (orderinfo != null
						&& "feetype".equalsIgnoreCase(parser.getName())) {
					orderinfo.setFeetype(parser.nextText());
				} else if (orderinfo != null
						&& "usefullife".equalsIgnoreCase(parser.getName())) {
					orderinfo.setUsefullife(parser.nextText());
				} else if (orderinfo != null
						&& "starttime".equalsIgnoreCase(parser.getName())) {
					orderinfo.setStarttime(parser.nextText());
				} else if (orderinfo != null
						&& "stoptime".equalsIgnoreCase(parser.getName())) {
					orderinfo.setStoptime(parser.nextText());
				} else if (orderinfo != null
						&& "servicestatus".equalsIgnoreCase(parser.getName())) {
					orderinfo.setServicestatus(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				// Adds the current order at its closing tag, keeping document order, so two
				// orderinfo elements give two entries.
				if ("orderinfo".equalsIgnoreCase(parser.getName())
						&& orderlistList != null) {
					orderlistList.add(orderinfo);
				} else if ("orderlist".equalsIgnoreCase(parser.getName())
						&& orderlist != null) {
					// Attached only when </orderlist> is reached, so a document that ends early
					// leaves the result without an order list.
					orderlist.setOrderlist(orderlistList);
					// userProductInfo is null here only if START_DOCUMENT was never seen; in that
					// case the order list is simply dropped.
					if (userProductInfo != null) {
						userProductInfo.setOrderlist(orderlist);
					}

				} 
				break;
			}
			// Advances to the next event; the loop stops at END_DOCUMENT, and an IOException or
			// XmlPullParserException from malformed input goes to the caller.
			type = parser.next();
		}

	}

}
