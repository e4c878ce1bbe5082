/*
 * Reads a gift-card check response into one CheckGiftCardInfo. It copies the text of the status,
 * resultstatus, resultdesc, hint, starttime and endtime elements wherever they appear. End tags
 * are ignored, and a repeated element overwrites the earlier value.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.CheckGiftCardInfo;

import org.xmlpull.v1.XmlPullParser;

public class CheckGiftCardInfoParser extends BaseParser {
    
    private CheckGiftCardInfo checkGiftCardInfo=null;
    
    public CheckGiftCardInfo getCheckGiftCardInfo() {
        return checkGiftCardInfo;
    }

    @Override
    public void parse(XmlPullParser xpp) throws Exception {
        int event = xpp.getEventType();
        // Holds the current element name, refreshed on every start tag.
        String tag = null;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                // This case has no break, so after the info object is created control continues
                // into the START_TAG case. At the document start getName returns null, which
                // matches none of the names, so nothing is set there.
                case XmlPullParser.START_DOCUMENT: {
                    checkGiftCardInfo = new CheckGiftCardInfo();
                }
                case XmlPullParser.START_TAG: {
                    tag = xpp.getName();
                    if ("status".equalsIgnoreCase(tag)) {
                        checkGiftCardInfo.setStatus(xpp.nextText());
                    } else if ("resultstatus".equalsIgnoreCase(tag)) {
                        checkGiftCardInfo.setResultstatus(xpp.nextText());
                    } else if ("resultdesc".equalsIgnoreCase(tag)) {
                        checkGiftCardInfo.setResultDesc(xpp.nextText());
                    } else if ("hint".equalsIgnoreCase(tag)) {
                        checkGiftCardInfo.setHint(xpp.nextText());
                    } else if ("starttime".equalsIgnoreCase(tag)){
                        checkGiftCardInfo.setStarttime(xpp.nextText());
                    } else if ("endtime".equalsIgnoreCase(tag)){
                        checkGiftCardInfo.setEndtime(xpp.nextText());
                    }
                    break;
                }
            }
            event = xpp.next();
        }
    }

}
