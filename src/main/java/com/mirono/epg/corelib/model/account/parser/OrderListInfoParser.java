/*
 * Parses an order listing from an XML pull stream. A response start tag creates the OrderListInfo
 * and its order list. Each filmproduct element becomes an OrderInfo filled from its attributes and
 * is appended when it closes. Header elements outside filmproduct fill account fields from their
 * text, with the isorderlist flag separating the two cases. The list is attached to the result on
 * the closing response tag. Nothing is created on START_DOCUMENT, so the input needs a response
 * element before any header element.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.OrderInfo;
import com.mirono.epg.corelib.model.account.bean.OrderListInfo;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class OrderListInfoParser extends BaseParser {
	private OrderListInfo orderListInfo = null;
	private List<OrderInfo> orderList = null;
	private OrderInfo order = null;

	public OrderListInfo getOrderListInfo() {
		return orderListInfo;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int eventType = xpp.getEventType();
		// True between a filmproduct start tag and its end tag; while it is set, header text is
		// not read, so child elements of a product cannot overwrite account fields.
		boolean isorderlist = false;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// Each response start tag replaces the result and the list, so a second response
				// in the stream discards what the first collected.
				if ("response".equalsIgnoreCase(xpp.getName())) {
					orderListInfo = new OrderListInfo();
					orderList = new ArrayList<OrderInfo>();
				}
				String name = xpp.getName();

				// A filmproduct start tag sets the flag before the header block below runs, so
				// that block skips this same tag.
				if ("filmproduct".equalsIgnoreCase(xpp.getName())) {
					isorderlist = true;
					order = new OrderInfo();
					int size = xpp.getAttributeCount();
					// Attribute names are matched ignoring case, unknown ones are dropped and a
					// missing one leaves its setter uncalled; for example filmproduct pid="p1"
					// fee="500" sets only pid and fee.
					for (int i = 0; i < size; i++) {
						if ("pid".equalsIgnoreCase(xpp.getAttributeName(i))) {
							order.setPid(xpp.getAttributeValue(i));
						} else if ("spid".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setSpid(xpp.getAttributeValue(i));
						} else if ("name".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setName(xpp.getAttributeValue(i));
						} else if ("oemtype".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setOemtype(xpp.getAttributeValue(i));
						} else if ("note".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setNote(xpp.getAttributeValue(i));
						} else if ("mtype".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setMtype(xpp.getAttributeValue(i));
						} else if ("fee".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setFee(xpp.getAttributeValue(i));
						} else if ("feetype".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setFeetype(xpp.getAttributeValue(i));
						} else if ("usefullife".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setUsefullife(xpp.getAttributeValue(i));
						} else if ("starttime".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setStarttime(xpp.getAttributeValue(i));
						} else if ("stoptime".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setStoptime(xpp.getAttributeValue(i));
						} else if ("servicestatus".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setServicestatus(xpp.getAttributeValue(i));
						} else if ("ptype".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setPtype(xpp.getAttributeValue(i));
						} else if ("costfee".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setCostfee(xpp.getAttributeValue(i));
						} else if ("isorder".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setIsorder(xpp.getAttributeValue(i));
						} else if ("product_picture".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setProduct_picture(xpp.getAttributeValue(i));
						} else if ("portalid".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setPortalid(xpp.getAttributeValue(i));
						} else if ("parentid".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setParentid(xpp.getAttributeValue(i));
						} else if ("cancelorder".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							order.setCancelorder(xpp.getAttributeValue(i));
						}
					}

				}
				// Runs for every start tag outside a product, including response and unknown tags,
				// but only the listed names consume text through nextText.
				if (!isorderlist) {

					// Names such as spid also appear as product attributes; here the element's
					// text sets the account-level value, not an order's.
					if ("respsequenceno".equalsIgnoreCase(name)) {
						orderListInfo.setRespsequenceno(xpp.nextText());
					} else if ("status".equalsIgnoreCase(name)) {
						orderListInfo.setStatus(xpp.nextText());
					} else if ("resultdesc".equalsIgnoreCase(name)) {
						orderListInfo.setResultdesc(xpp.nextText());
					} else if ("uid".equalsIgnoreCase(name)) {
						orderListInfo.setUid(xpp.nextText());
					} else if ("hid".equalsIgnoreCase(name)) {
						orderListInfo.setHid(xpp.nextText());
					} else if ("spid".equalsIgnoreCase(name)) {
						orderListInfo.setSpid(xpp.nextText());
					} else if ("balance".equalsIgnoreCase(name)) {
						orderListInfo.setBalance(xpp.nextText());
					} else if ("password".equalsIgnoreCase(name)) {
						orderListInfo.setPassword(xpp.nextText());
					} else if ("mobile".equalsIgnoreCase(name)) {
						orderListInfo.setMobile(xpp.nextText());
					} else if ("partnerid".equalsIgnoreCase(name)) {
						orderListInfo.setPartnerid(xpp.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// The order is appended on its end tag, not its start tag, so a product whose end
				// tag never arrives is not listed.
				if ("filmproduct".equalsIgnoreCase(xpp.getName())) {
					isorderlist = false;
					orderList.add(order);
				} else if ("response".equalsIgnoreCase(xpp.getName())) {
					// The list is attached only when response closes; before that, this parser has
					// not set the order list on the result.
					orderListInfo.setOrderList(orderList);
				}
				break;

			default:
				break;
			}
			eventType = xpp.next();
		}
	}

}
