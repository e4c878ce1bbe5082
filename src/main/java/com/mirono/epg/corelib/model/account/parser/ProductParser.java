/*
 * Builds a ProductListInfo holding one Product per FilmProduct element. Each Product is filled
 * from its attributes at the start tag and added to the list at the matching end tag. Status and
 * resultdesc come from element text, and the status starts as "000" so that it has a value even
 * when no status element appears. The info and the list are created at START_DOCUMENT, which parse
 * must see first, and getList returns the info.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.Product;
import com.mirono.epg.corelib.model.account.bean.ProductListInfo;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ProductParser extends BaseParser {

	private ProductListInfo info;

	private List<Product> list;
	private Product product;

	public ProductListInfo getList() {
		return info;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				info = new ProductListInfo();
				list = new ArrayList<Product>();
				info.setProductList(list);
				// Default status that stays only if the response has no status element; otherwise
				// the status element's text replaces it.
				info.setStatus("000");

				break;
			case XmlPullParser.START_TAG:
				if ("status".equalsIgnoreCase(xpp.getName())) {
					info.setStatus(xpp.nextText());

				} else if ("resultdesc".equalsIgnoreCase(xpp.getName())) {
					info.setResultDesc(xpp.nextText());

				} else if ("FilmProduct".equalsIgnoreCase(xpp.getName())) {
					// Each FilmProduct start tag starts a new product. Attributes match
					// case-insensitively, unknown ones are skipped, and UsefulLife goes through
					// setUsefulLife here rather than setUselife.
					product = new Product();
					int size = xpp.getAttributeCount();

					for (int i = 0; i < size; i++) {
						// Each attribute is compared against the names in order and reaches at
						// most one setter; if an attribute is repeated, its last value wins.
						if ("Pid".equalsIgnoreCase(xpp.getAttributeName(i))) {
							product.setPid(xpp.getAttributeValue(i));
						} else if ("Name".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							product.setName(xpp.getAttributeValue(i));
						} else if ("UsefulLife".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							product.setUsefulLife(xpp.getAttributeValue(i));
						} else if ("Ptype".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							product.setPtype(xpp.getAttributeValue(i));
						} else if ("Fee".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							product.setFee(xpp.getAttributeValue(i));
						} else if ("StartTime".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							product.setStartTime(xpp.getAttributeValue(i));
						} else if ("StopTime".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							product.setStopTime(xpp.getAttributeValue(i));
						} else if ("CostFee".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							product.setCostfee(xpp.getAttributeValue(i));
						} else if ("isorder".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							product.setIsOrder(xpp.getAttributeValue(i));
						} else if ("userorder".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							product.setUserOrder(xpp.getAttributeValue(i));
						} else if ("cancelorder".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							product.setCancelOrder(xpp.getAttributeValue(i));
						} else if ("product_picture".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							product.setProduct_picture(xpp.getAttributeValue(i));
						} else if ("note".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							product.setNote(xpp.getAttributeValue(i));
						}
					}

				}
				break;
			case XmlPullParser.END_TAG:

				// Adds the open product and clears it, so a FilmProduct end tag with no product in
				// progress adds nothing.
				if ("FilmProduct".equalsIgnoreCase(xpp.getName())
						&& product != null) {
					list.add(product);
					product = null;

				}

				break;
			case XmlPullParser.END_DOCUMENT:
				break;
			}
			// Moves to the next event; reaching END_DOCUMENT ends the loop before the END_DOCUMENT
			// case can run.
			eventType = xpp.next();
		}
	}

}
