/*
 * Parses a product-set response into a ProductSetInfo, either in one step from JSON through
 * fromJson or by walking XML pull events. In the XML walk the header elements are read first; once
 * status is 0, a productset element starts a list of FilmProduct built from each filmproduct
 * element's attributes, and a groupset element does the same for GroupProduct. Closing tags add
 * each finished product to its list and attach each finished list to the result. getProductSetInfo
 * is read after parsing and never returns null.
 */
package com.mirono.epg.corelib.model.account.parse;

import com.cylalor.tv.common.util.AppLog;
import com.mirono.epg.corelib.model.account.bean.FilmProduct;
import com.mirono.epg.corelib.model.account.bean.GroupProduct;
import com.mirono.epg.corelib.model.account.bean.GroupSet;
import com.mirono.epg.corelib.model.account.bean.ProductSet;
import com.mirono.epg.corelib.model.account.bean.ProductSetInfo;
import com.mirono.epg.corelib.model.movie.parser.BaseMovieParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProductSetInfoParser extends BaseMovieParser {

	/**
	 * Replaced by each parse; stays null until a parse runs or getProductSetInfo creates an empty
	 * one.
	 */
	private ProductSetInfo productSetInfo = null;

	/**
	 * Meant to be called after parseJson or parseXml; if productSetInfo is still null, an empty
	 * one is made so the caller always gets an object carrying the request URL.
	 */
	public ProductSetInfo getProductSetInfo() {

		if (productSetInfo == null) {
			productSetInfo = new ProductSetInfo();
		}

		// Copies the requestUrl held by BaseMovieParser on every call, overwriting whatever the
		// parsed object carried.
		productSetInfo.setRequestUrl(requestUrl);

		return productSetInfo;
	}

	@Override
	public void parseJson(String hostUrl, String jsoncallback, String json,
			boolean isNeedJsonCallBack) {
		// Logs the whole JSON body at debug level before mapping it.
		AppLog.debug("AccountManager------>ProductSetInfoParse---->json cotent:"+json);
		// The cast assumes fromJson, from BaseMovieParser, returns an instance of the class it was
		// given.
		productSetInfo = (ProductSetInfo) fromJson(json, ProductSetInfo.class);
	}

	@Override
	public void parseXml(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// status stays empty until a status element is read, so a productset or groupset that
		// comes before status, or follows any status other than 0, is skipped.
		String status = "";
		int type = parser.getEventType();
		// These working objects live across loop iterations so that the END_TAG case can finish
		// what the START_TAG case began.
		ProductSet productSet = null;
		List<FilmProduct> filmProducts = null;
		GroupSet groupSet = null;
		List<GroupProduct> groupProducts = null;
		FilmProduct filmProduct = null;
		GroupProduct groupProduct = null;
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_DOCUMENT:
				// The result is created only here, so parseXml needs the parser still at
				// START_DOCUMENT; otherwise the header setters below have no fresh object to write
				// to.
				productSetInfo = new ProductSetInfo();

				break;
			case XmlPullParser.START_TAG:
				if ("reqno".equalsIgnoreCase(parser.getName())) {
					// nextText reads the text and leaves the parser on this element's END_TAG,
					// which the next() at the bottom of the loop skips, so the END_TAG case only
					// ever sees container and product closings.
					productSetInfo.setReqno(parser.nextText());
				} else if ("status".equalsIgnoreCase(parser.getName())) {
					// Kept locally so that later branches can require status 0 before building any
					// product data.
					status = parser.nextText();
					productSetInfo.setStatus(status);
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					productSetInfo.setResultdesc(parser.nextText());
				} else if ("0".equals(status)
						&& "productset".equalsIgnoreCase(parser.getName())) {
					productSet = new ProductSet();
					// getAttributeValue with a null namespace yields null for a missing attribute,
					// and that null is stored as is.
					productSet.setCount(parser.getAttributeValue(null, "count"));
					productSet.setTime(parser.getAttributeValue(null, "time"));
					// A new list per productset element; a second productset replaces both
					// productSet and this list.
					filmProducts = new ArrayList<FilmProduct>();

				} else if ("0".equals(status)
						&& "groupset".equalsIgnoreCase(parser.getName())) {
					groupSet = new GroupSet();
					groupSet.setCount(parser
							.getAttributeValue(null, "groupcount"));
					groupSet.setTime(parser.getAttributeValue(null, "time"));
					groupProducts = new ArrayList<GroupProduct>();
				} else if (productSet != null
						&& "filmproduct".equalsIgnoreCase(parser.getName())) {
					// Only attributes are read, so any text or child elements inside filmproduct
					// fall through all branches and are ignored.
					filmProduct = new FilmProduct();
					filmProduct.setPid(parser.getAttributeValue(null, "pid"));
					filmProduct
							.setName(parser.getAttributeValue(null, "name"));
					filmProduct.setUsefullife(parser.getAttributeValue(null,
							"usefullife"));
					filmProduct
							.setPtype(parser.getAttributeValue(null, "ptype"));
					filmProduct.setFee(parser.getAttributeValue(null, "fee"));
					filmProduct.setCostfee(parser.getAttributeValue(null,
							"costfee"));
					filmProduct
							.setNote(parser.getAttributeValue(null, "note"));
					filmProduct
							.setProduct_picture(parser.getAttributeValue(null,
									"product_picture"));
				} else if (groupSet != null
						&& "groupproduct".equalsIgnoreCase(parser.getName())) {
					groupProduct = new GroupProduct();
					groupProduct.setPid(parser.getAttributeValue(null, "pid"));
					groupProduct.setName(parser.getAttributeValue(null, "name"));
					groupProduct.setUsefullife(parser.getAttributeValue(null,
							"usefullife"));
					groupProduct.setPtype(parser.getAttributeValue(null,
							"ptype"));
					groupProduct
							.setNote(parser.getAttributeValue(null, "note"));
					groupProduct.setProduct_picture(parser.getAttributeValue(
							null, "product_picture"));
				}
				break;
			case XmlPullParser.END_TAG:
				// Lists are attached only at the closing tag, so a document that ends before
				// </productset> leaves the result without a ProductSet.
				if ("productset".equalsIgnoreCase(parser.getName())
						&& productSetInfo != null && productSet != null) {
					productSet.setFilmproduct(filmProducts);
					productSetInfo.setProductSet(productSet);
				} else if ("groupset".equalsIgnoreCase(parser.getName())
						&& productSetInfo != null && groupSet != null) {
					groupSet.setGroupproduct(groupProducts);
					productSetInfo.setGroupset(groupSet);
				} else if ("filmproduct".equalsIgnoreCase(parser.getName())
						&& filmProducts != null && filmProduct != null) {
					// Example: two filmproduct elements inside one productset add two entries here
					// in document order, and </productset> then attaches that two-entry list.
					filmProducts.add(filmProduct);
				} else if ("groupproduct".equalsIgnoreCase(parser.getName())
						&& groupProducts != null && groupProduct != null) {
					groupProducts.add(groupProduct);
				}
				break;
			}
			// Advances to the next event; the loop ends at END_DOCUMENT, and an IOException or
			// XmlPullParserException from malformed input goes to the caller.
			type = parser.next();
		}

	}

}
