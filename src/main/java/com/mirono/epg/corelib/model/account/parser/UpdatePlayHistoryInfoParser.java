/*
 * Reads a play-history update response into a BaseInfo, storing the result text as the status and
 * the error text as the description, and stops at the root end tag.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseInfo;
import com.cylalor.tv.common.base.BaseParser;

import org.xmlpull.v1.XmlPullParser;

public class UpdatePlayHistoryInfoParser extends BaseParser {

    private BaseInfo updatePlayHistoryInfo = null;

    public BaseInfo getInfo() {
        return updatePlayHistoryInfo;
    }

    @Override
    public void parse(XmlPullParser xpp) throws Exception {
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // Created only here, so the parser must be at the document start for the later
                    // setters to have a target.
                    updatePlayHistoryInfo = new BaseInfo();
                    break;
                case XmlPullParser.START_TAG:
                    if ("result".equalsIgnoreCase(xpp.getName())) {
                        updatePlayHistoryInfo.setStatus(xpp.nextText());
                    } else if ("error".equalsIgnoreCase(xpp.getName())) {
                        updatePlayHistoryInfo.setResultDesc(xpp.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("root".equalsIgnoreCase(xpp.getName())) {
                        // Returning here leaves the parser on the root end tag without reading on
                        // to the document end; if no root element closes, the loop runs until
                        // END_DOCUMENT.
                        if (updatePlayHistoryInfo != null) {
                            return;
                        }
                    }
                    break;
            }
            eventType = xpp.next();
        }
    }
}
