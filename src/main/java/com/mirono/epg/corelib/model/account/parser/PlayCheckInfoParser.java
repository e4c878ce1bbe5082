/*
 * Builds a PlayCheckInfo from an XML pull-parser event stream, looping over events until
 * END_DOCUMENT. Status and resultdesc text go straight onto the info, product elements inside pset
 * become a product list, and filmlist, film and fsproduct elements build a two-level list in which
 * each film owns the fsproduct entries that follow its start tag. The builder fields hold each
 * list in progress between its start and end tags, and the END_TAG handlers hand finished lists to
 * their owners and clear the fields. parse must start at START_DOCUMENT, because that event
 * creates the info that every later step writes to, and getInfo returns it afterwards.
 */
package com.mirono.epg.corelib.model.account.parser;

import android.text.TextUtils;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.PlayCheckInfo;
import com.mirono.epg.corelib.model.account.bean.Product;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PlayCheckInfoParser extends BaseParser {

	/**
	 * Result object, null until parse meets START_DOCUMENT.
	 */
	private PlayCheckInfo info = null;
	/**
	 * Product list open between the pset start and end tags; null outside that span.
	 */
	private List<Product> mProductList = null;
	private Product mProduct = null;
	/**
	 * Film list open between the filmlist start and end tags.
	 */
	private List<PlayCheckInfo.PFilm> mFilmList = null;
	private PlayCheckInfo.PFilm mFilm = null;
	/**
	 * Fsproduct list of the film currently open; a new one is made at each film start tag and
	 * attached to that film at its end tag.
	 */
	private List<PlayCheckInfo.Fsproduct> mFsproductList = null;
	private PlayCheckInfo.Fsproduct mFsproduct = null;

	public PlayCheckInfo getInfo() {
		return info;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		String tag = null;

		// Starts from the current event instead of calling next first, so a fresh parser still
		// reports START_DOCUMENT and the info gets created.
		int type = xpp.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_DOCUMENT:
				info = new PlayCheckInfo();
				break;
			case XmlPullParser.START_TAG:
				tag = xpp.getName();
				if ("status".equalsIgnoreCase(tag)) {
					// nextText consumes the text and leaves the parser on this element's END_TAG,
					// which the following next call steps past; no END_TAG handler needs status or
					// resultdesc.
					info.setStatus(xpp.nextText());
				} else if ("resultdesc".equalsIgnoreCase(tag)) {
					info.setResultDesc(xpp.nextText());
				} else if ("pset".equalsIgnoreCase(tag)) {
					mProductList = new ArrayList<Product>();
				} else if ("product".equalsIgnoreCase(tag)) {
					// A product's data comes only from its attributes, so it is built and appended
					// at the start tag and its end tag is ignored. Names match case-insensitively,
					// unknown attributes are skipped, and usefullife is stored through setUselife.
					mProduct = new Product();
					int size = xpp.getAttributeCount();
					for (int i = 0; i < size; i++) {
						if ("pid".equalsIgnoreCase(xpp.getAttributeName(i))) {
							mProduct.setPid(xpp.getAttributeValue(i));
						} else if ("name".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							mProduct.setName(xpp.getAttributeValue(i));
						} else if ("usefullife".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							mProduct.setUselife(xpp.getAttributeValue(i));
						} else if ("note".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							mProduct.setNote(xpp.getAttributeValue(i));
						} else if ("ptype".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							mProduct.setPtype(xpp.getAttributeValue(i));
						} else if ("fee".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							mProduct.setFee(xpp.getAttributeValue(i));
						} else if ("costfee".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							mProduct.setCostfee(xpp.getAttributeValue(i));
						} else if ("product_picture".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							mProduct.setProduct_picture(xpp.getAttributeValue(i));
						}
					}
					mProductList.add(mProduct);
				}
				else if ("filmlist".equalsIgnoreCase(tag)) {
					// Paging attributes of filmlist are stored on the info as raw strings, with no
					// number conversion.
					int size = xpp.getAttributeCount();
					for (int i = 0; i < size; i++) {
						if ("count".equalsIgnoreCase(xpp.getAttributeName(i))) {
							info.setTotalFilmCount(xpp.getAttributeValue(i));
						} else if ("p".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							info.setPageNo(xpp.getAttributeValue(i));
						} else if ("psize".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							info.setPageSize(xpp.getAttributeValue(i));
						} else if ("pcount".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							info.setTotalPage(xpp.getAttributeValue(i));
						}
					}
					mFilmList = new ArrayList<PlayCheckInfo.PFilm>();
				} else if ("film".equalsIgnoreCase(tag)) {
					mFilm = new PlayCheckInfo.PFilm();
					int size = xpp.getAttributeCount();
					for (int i = 0; i < size; i++) {
						if ("msid".equalsIgnoreCase(xpp.getAttributeName(i))) {
							mFilm.msid = xpp.getAttributeValue(i);
						} else if ("classify".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							mFilm.classify = xpp.getAttributeValue(i);
						} else if ("sid".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							mFilm.sid = xpp.getAttributeValue(i);
						}
					}
					mFilmList.add(mFilm);
					// The fresh list keeps fsproducts from leaking between films: every fsproduct
					// up to this film's end tag lands here.
					mFsproductList = new ArrayList<PlayCheckInfo.Fsproduct>();
				} else if ("fsproduct".equalsIgnoreCase(tag)) {
					mFsproduct = new PlayCheckInfo.Fsproduct();
					int size = xpp.getAttributeCount();
					for (int i = 0; i < size; i++) {
						if ("mid".equalsIgnoreCase(xpp.getAttributeName(i))) {
							mFsproduct.mid = xpp.getAttributeValue(i);
						} else if ("sgpid".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							mFsproduct.sgpid = xpp.getAttributeValue(i);
						} else if ("viewed".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							mFsproduct.viewed = xpp.getAttributeValue(i);
						} else if ("order".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							mFsproduct.order = xpp.getAttributeValue(i);
						} else if ("pid".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							mFsproduct.pid = xpp.getAttributeValue(i);
						} else if ("stime".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							mFsproduct.stime = xpp.getAttributeValue(i);
						} else if ("etime".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							mFsproduct.etime = xpp.getAttributeValue(i);
						} else if ("plist".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							// The comma-separated plist attribute is split into a list by
							// getFsproductList.
							mFsproduct.plist = getFsproductList(xpp.getAttributeValue(i));
						}
					}
					mFsproductList.add(mFsproduct);
				}
				break;
			// Text events are ignored, because every value is read from attributes or through
			// nextText.
			case XmlPullParser.TEXT:

				break;
			case XmlPullParser.END_TAG:
				// The three checks are separate ifs, but an end tag can match at most one of the
				// names.
				if ("pset".equalsIgnoreCase(xpp.getName())) {
					info.setProductList(mProductList);
					mProduct = null;
					mProductList = null;
				}
				if ("film".equalsIgnoreCase(xpp.getName())) {
					// Attaches the collected fsproducts to the film being closed and then clears
					// the list, so an fsproduct outside any film has no list to join.
					mFilm.fsproductList = mFsproductList;
					mFsproduct = null;
					mFsproductList = null;
				}
				if ("filmlist".equalsIgnoreCase(xpp.getName())) {
					info.setPfilmList(mFilmList);
					mFilm = null;
					mFilmList = null;
				}
				break;
			case XmlPullParser.END_DOCUMENT:
				break;
			}
			// Advances one event; the loop ends when this returns END_DOCUMENT, so the
			// END_DOCUMENT case below is never reached inside the loop.
			type = xpp.next();
		}

	}
	
	/**
	 * Splits a comma-separated string into its parts in order, so "a,b,c" gives [a, b, c]. A null
	 * or empty input returns null rather than an empty list. String.split drops trailing empty
	 * parts, so "a,b," gives [a, b], while ",a" keeps a leading "".
	 */
	private List<String> getFsproductList(String str){
		List<String> list = null;
		if(!TextUtils.isEmpty(str)){
			list = new ArrayList<String>();
			String[] r = str.split(",");
			for (int i = 0; i < r.length; i++) {
				list.add(r[i]);
			}
		}
		return list;
	}

}
