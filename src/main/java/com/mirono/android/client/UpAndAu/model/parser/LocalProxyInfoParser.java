/*
 * Fetches an XML document from a URL over HTTP and turns it into a LocalProxyInfo. load opens the
 * stream through HttpUtil2, gives a UTF-8 pull parser to parseLocalProxyInfo and closes the stream
 * afterwards. The parser accepts only documents whose root element is info and copies the text of
 * known child elements into the matching fields. Any failure, a wrong root or a parse error yields
 * null instead of an exception.
 */
package com.mirono.android.client.UpAndAu.model.parser;

import android.util.Xml;

import com.mirono.android.client.UpAndAu.model.LocalProxyInfo;
import com.mirono.android.client.UpAndAu.util.HttpUtil2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LocalProxyInfoParser extends XmlFetcher {

    public LocalProxyInfoParser() {
    }

    /**
     * Walks the pull events to the end of the document; result is assigned only once END_DOCUMENT
     * is reached, so a document that fails partway returns null.
     */
    private LocalProxyInfo parseLocalProxyInfo(XmlPullParser parser) {
        int tempType;
        String tempName;
        // stays null unless the whole document was parsed
        LocalProxyInfo result = null;
        LocalProxyInfo localProxyInfo = null;
        try {
            tempType = parser.getEventType();
            while (tempType != XmlPullParser.END_DOCUMENT) {
                switch (tempType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tempName = parser
                                .getName();
                        // A start tag at depth 1 is the root element; any root other than info
                        // makes the method stop at once and return null.
                        if (!"info".equals(tempName)) {
                            if (parser.getDepth() == 1)
                                return result;
                        }
                        if ("info".equals(tempName)) {
                            // Because the root must be info, this runs before any child tag, so
                            // localProxyInfo is set when the child branches below use it.
                            localProxyInfo = new LocalProxyInfo();
                        } else if ("version".equals(tempName)) {
                            // nextText reads the element's text and moves the parser to its end
                            // tag; tags not listed here are skipped along with their text.
                            localProxyInfo.setVersion(parser.nextText());
                        } else if ("build_time".equals(tempName)) {
                            localProxyInfo.setBuildVersion(parser.nextText());
                        }else if ("vlive_version".equals(tempName)) {
                            localProxyInfo.setVliveVersion(parser.nextText());
                        }else if ("bufratio".equals(tempName)) {
                            localProxyInfo.setBufratio(parser.nextText());
                        } else if ("downspeed".equals(tempName)) {
                            localProxyInfo.setDownspeed(parser.nextText());
                        } else if ("vooletv_version".equals(tempName)) {
                            localProxyInfo.setVooletvVersion(parser.nextText());
                        } else if ("agent_version".equals(tempName)) {
                            localProxyInfo.setAgentVersion(parser.nextText());
                        }else if ("realtime_speed".equals(tempName)) {
                            localProxyInfo.setRealtimeSpeed(parser.nextText());
                        }else if ("average_speed".equals(tempName)) {
                            localProxyInfo.setAverageSpeed(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tempName = parser.getName();
                        break;
                }
                tempType = parser.next();
            }
            result = localProxyInfo;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public LocalProxyInfo load(String url) {
        LocalProxyInfo localProxyInfo = null;
        InputStream fechXmlInputStream = null;
        HttpUtil2 httpUtil = new HttpUtil2();
        try {
            // UpdateInfoParser fills these same argument positions from
            // UpgradeVersionChecker.connectTimeout and readTimeout; this request uses the fixed
            // values 2000 and 5000 instead.
            fechXmlInputStream = httpUtil
                    .doGet(url, null, 2000, 5000,
                            null);
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(fechXmlInputStream, "utf-8");
            localProxyInfo = parseLocalProxyInfo(xmlPullParser);
        } catch (Exception e) {
            e.printStackTrace();
            localProxyInfo = null;
        } finally {
            // Runs whether or not doGet succeeded, so the stream may still be null here.
            httpUtil.closeStream(fechXmlInputStream);
        }
        return localProxyInfo;
    }

}
