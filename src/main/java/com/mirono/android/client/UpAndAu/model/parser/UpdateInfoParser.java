/*
 * Downloads an update description as XML and builds an UpdateInfo from it. load goes through
 * fetchUpdateInfo, which issues the HTTP GET with the timeouts held in UpgradeVersionChecker,
 * parses the stream as UTF-8 and closes it afterwards. parseUpdateInfo requires an UpdateInfo
 * root: its attributes fill the object through parseUpdateAttributes, child elements fill the URLs
 * and introduction, and a nested DataResult with its ResultText is attached when its end tag is
 * reached. Any exception or a wrong root gives null to the caller.
 */
package com.mirono.android.client.UpAndAu.model.parser;

import android.util.Xml;

import com.mirono.android.client.UpAndAu.model.DataResult;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.upgrade.UpgradeVersionChecker;
import com.mirono.android.client.UpAndAu.util.HttpUtil2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateInfoParser extends XmlFetcher {

    private UpdateInfo fetchUpdateInfo(String paramURL) {
        UpdateInfo updateInfo = null;
        InputStream fechXmlInputStream = null;
        HttpUtil2 httpUtil = new HttpUtil2();
        try {

            // The timeouts are read from the public static fields on every fetch, so a value
            // changed there applies to the next request.
            fechXmlInputStream = httpUtil
                    .doGet(paramURL, null, UpgradeVersionChecker.connectTimeout, UpgradeVersionChecker.readTimeout,
                            null);
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(fechXmlInputStream, "utf-8");
            updateInfo = parseUpdateInfo(xmlPullParser);
        } catch (Exception e) {
            e.printStackTrace();
            updateInfo = null;
        } finally {
            httpUtil.closeStream(fechXmlInputStream);
        }
        return updateInfo;
    }

    /**
     * result is assigned only after END_DOCUMENT, so an exception thrown midway, including a
     * NullPointerException from a child element met before the object it fills exists, makes the
     * method return null.
     */
    private UpdateInfo parseUpdateInfo(XmlPullParser parser) {
        // stays null unless the whole document was parsed
        UpdateInfo result = null;
        UpdateInfo updateInfo = null;
        DataResult dataResult = null;
        int tempType;
        String tempName;
        try {
            tempType = parser.getEventType();
            while (tempType != XmlPullParser.END_DOCUMENT) {
                switch (tempType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tempName = parser
                                .getName();
                        if (!"UpdateInfo".equals(tempName)) {
                            if (parser.getDepth() == 1)
                                return result;
                        }
                        if ("UpdateInfo".equals(tempName)) {
                            // The root's attributes become a new UpdateInfo; the child branches
                            // below rely on this having run first.
                            updateInfo = parseUpdateAttributes(parser);
                        } else if ("DataResult".equals(tempName)) {
                            // parseDataResult builds the DataResult from this element; a
                            // ResultText inside it then fills resultText, while a ResultText met
                            // before any DataResult throws on the null dataResult.
                            dataResult = parseDataResult(parser);
                        } else if ("ResultText".equals(tempName)) {
                            dataResult.resultText = parser
                                    .nextText();
                        } else if ("DownloadUrl".equals(tempName)) {
                            updateInfo.setDownloadUrl(parser
                                    .nextText());
                        } else if ("DetailUrl".equals(tempName)) {
                            updateInfo.setDetailUrl(parser
                                    .nextText());
                        } else if ("Introduction".equals(tempName)) {
                            updateInfo.setIntroduction(parser
                                    .nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tempName = parser.getName();
                        // The DataResult is attached only at its end tag, after its ResultText has
                        // been read; with several DataResult elements the last one wins.
                        if ("DataResult".equals(tempName)) {
                            updateInfo.setDataResult(dataResult);
                        }
                        break;
                }
                tempType = parser.next();
            }
            result = updateInfo;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies the recognised attributes of the current start tag into a new UpdateInfo, matching
     * names exactly and case-sensitively, so updateAvailabe must appear with that spelling;
     * unknown attributes are ignored and absent ones leave their fields unset.
     */
    private UpdateInfo parseUpdateAttributes(XmlPullParser parser) {

        UpdateInfo updateInfo = new UpdateInfo();
        String tempName;
        int attrCount = parser.getAttributeCount();
        for (int i = 0; i < attrCount; i++) {
            tempName = parser.getAttributeName(i);
            if (tempName.equals("updateAvailabe"))
                updateInfo.setUpdateAvailabe(parser
                        .getAttributeValue(i));
            else if (tempName.equals("currentVersion"))
                updateInfo.setCurrentVersion(parser
                        .getAttributeValue(i));
            else if (tempName.equals("updateStyle"))
                updateInfo.setUpdateStyle(parser
                        .getAttributeValue(i));
            else if (tempName.equals("fid"))
                updateInfo.setFid(parser.getAttributeValue(i));
            else if (tempName.equals("updateTime"))
                updateInfo.setUpdateTime(parser.getAttributeValue(i));
            else if (tempName.equals("appSize"))
                updateInfo.setAppSize(parser.getAttributeValue(i));
            else if (tempName.equals("requiredSdk"))
                updateInfo.setRequiredSdk(parser.getAttributeValue(i));
			else if (tempName.equals("sendtime"))
                updateInfo.setSendtime(parser.getAttributeValue(i));
			else if (tempName.equals("appid"))
                updateInfo.setAppid(parser.getAttributeValue(i));
			else if (tempName.equals("appname"))
                updateInfo.setAppname(parser.getAttributeValue(i));
			else if (tempName.equals("packagename"))
                updateInfo.setPackageName(parser.getAttributeValue(i));
        }
        return updateInfo;
    }

    public UpdateInfo load(String paramURL) {
        return fetchUpdateInfo(paramURL);
    }
}
