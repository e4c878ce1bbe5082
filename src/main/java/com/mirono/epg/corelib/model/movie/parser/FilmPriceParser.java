/*
 * Pull-parses a price reply into a list of FilmPrice holders, each with the Mid and Price
 * attributes of one FilmPrice tag kept as strings. A FilmPrice start tag opens a holder, and the
 * next closing tag of any name adds it to the list. A FilmPrice without child elements is
 * therefore added at its own end tag. The list is created at START_DOCUMENT, so parse must start
 * at the document start.
 */
package com.mirono.epg.corelib.model.movie.parser;

import com.cylalor.tv.common.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Film parser for film price info.
 */
public class FilmPriceParser extends BaseParser {

    private List<FilmPrice> filmPriceList;
    private FilmPrice filmPrice;

    public List<FilmPrice> getList() {
        return filmPriceList;
    }

    @Override
    public void parse(XmlPullParser xpp) throws Exception {
        int eventType = xpp.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    filmPriceList = new ArrayList<FilmPrice>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("FilmPrice".equalsIgnoreCase(xpp.getName())) {
                        filmPrice = new FilmPrice();
                        int autoCount = xpp.getAttributeCount();
                        for (int i = 0; i < autoCount; i++) {

                            if ("Mid".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                // Attributes other than Mid and Price are ignored; either field
                                // stays null when its attribute is absent.
                                filmPrice.mid = xpp.getAttributeValue(i);
                            } else if ("Price".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                filmPrice.price = xpp.getAttributeValue(i);
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // The tag name is not checked here; a non-null pending price is what marks an
                    // open FilmPrice. Clearing it afterwards keeps it from being added twice.
                    if (filmPrice != null) {
                        filmPriceList.add(filmPrice);
                        filmPrice = null;
                    }
                    break;
                default:
                    break;
            }
            eventType = xpp.next();
        }

    }

    /**
     * An inner non-static class, so each instance needs an enclosing FilmPriceParser; parse writes
     * its public fields directly.
     */
    public class FilmPrice {
        public String mid;
        public String price;
    }
}
