/*
 * Walks an XML pull stream once and collects one FilmPrice per filmprice element, copying its aid,
 * mtype, minprice and maxprice attributes as strings into the list that getFilmPrices returns.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.FilmPrice;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class FilmPriceParser extends BaseParser {
	private List<FilmPrice> filmPrices = null;
	private FilmPrice filmPrice = null;

	public List<FilmPrice> getFilmPrices() {
		return filmPrices;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The list is created only on START_DOCUMENT, so parse must start at the beginning
				// of the document; until then getFilmPrices returns null.
				filmPrices = new ArrayList<FilmPrice>();
				break;
			case XmlPullParser.START_TAG:
				String name = xpp.getName();
				if ("filmprice".equals(name)) {
					filmPrice = new FilmPrice();
					// Attributes other than the four known names are ignored, and a missing
					// attribute leaves that field as a new FilmPrice holds it.
					for (int i = 0; i < xpp.getAttributeCount(); i++) {
						if ("aid".equals(xpp.getAttributeName(i))) {
							filmPrice.aid = xpp.getAttributeValue(i);
						} else if ("mtype".equals(xpp.getAttributeName(i))) {
							filmPrice.mtype = xpp.getAttributeValue(i);
						} else if ("minprice".equals(xpp.getAttributeName(i))) {
							filmPrice.minprice = xpp.getAttributeValue(i);
						} else if ("maxprice".equals(xpp.getAttributeName(i))) {
							filmPrice.maxprice = xpp.getAttributeValue(i);
						}
					}
					filmPrices.add(filmPrice);
				}
				break;
			case XmlPullParser.END_TAG:
				break;

			default:

				break;
			}
			// Every event is visited, so each filmprice element, nested or repeated, adds its own
			// entry in document order.
			eventType = xpp.next();
		}
	}

}
