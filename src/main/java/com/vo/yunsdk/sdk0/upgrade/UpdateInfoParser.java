/*
 * Downloads an update-description XML document and builds an UpdateInfo from it. ParseUrl goes
 * through ParseUrlByPull, which fetches the URL with UpgradeManager's timeouts, parses it as UTF-8
 * and closes the stream. ParseByPull takes the update's fields from the attributes of <UpdateInfo>
 * and its download link and introduction from child text, then attaches a DataResult built from
 * <DataResult>. Errors are logged and turn into a null result.
 */
package com.vo.yunsdk.sdk0.upgrade;

import android.util.Xml;

import com.vo.yunsdk.sdk0.log.YunLogUtil;
import com.vo.yunsdk.sdk0.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateInfoParser extends CommonParser {

	public UpdateInfoParser() {
	}

	public UpdateInfo ParseUrl(String url) {
		return ParseUrlByPull(url);
	}

	/**
	 * Returns null if the request, parser setup or parsing fails; the exception is only logged.
	 */
	private UpdateInfo ParseUrlByPull(String url) {

		UpdateInfo info = null;
		HttpUtil util = new HttpUtil();
		InputStream is = null;
		YunLogUtil.d("yun start parsepull  UpdateInfo ");
		try {
			is = util.doGet(url, null, UpgradeManager.httpConnTimeOut,
					UpgradeManager.httpReadTimeOut, null);

			XmlPullParser parser = Xml.newPullParser();

			parser.setInput(is, "utf-8");
			YunLogUtil.d("yun start parsepull  parser  in "
					+ parser.getColumnNumber());
			info = ParseByPull(parser);

		} catch (Exception e) {
			YunLogUtil.d("yun ParseUrlByPull  Exception " + e.getMessage());

			e.printStackTrace();
		} finally {
			util.closeInputStream(is);
		}

		return info;
	}

	/**
	 * Two objects are built side by side: dataResult from <DataResult> and <ResultText>, and info
	 * from <UpdateInfo>, <url> and <Introduction>. They are joined only at </DataResult>, so
	 * <UpdateInfo> must start before DataResult closes, for example nested inside it. If it comes
	 * afterwards, the returned info has no DataResult.
	 */
	private UpdateInfo ParseByPull(XmlPullParser parser) {
		UpdateInfo info = null;

		DataResult dataResult = null;

		YunLogUtil.d("yun ParseByPull     start   开始解析》》》》》》》》 ");
		try {

			int eventType = parser.getEventType();
			YunLogUtil.d("eventType ");
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					YunLogUtil.d("yun START_DOCUMENT ");
					break;
				case XmlPullParser.START_TAG:
					YunLogUtil.d("yun START_TAG ");
					String tagName = parser.getName();
					YunLogUtil.d("tagName 　名字 " + tagName);
					if ("DataResult".equals(tagName)) {

						dataResult = parseDataResultByPull(parser);

					} else if ("ResultText".equals(tagName)) {

						// Needs an earlier <DataResult> to have set dataResult; without one this
						// throws and the method returns null. The same holds for info at <url> and
						// <Introduction>.
						dataResult.resultText = parser.nextText();

					} else if ("UpdateInfo".equals(tagName)) {// 更新信息
						// Each <UpdateInfo> start creates a new object, so with several such
						// elements only the last one is kept, together with any url or
						// Introduction read after it.
						info = parseUpdateInfoAttributes(parser);

					}// 更新链接下载地址
					else if ("url".equals(tagName)) {

						info.setDownloadUrl(parser.nextText());
					}// 更新介绍
					else if ("Introduction".equals(tagName)) {

						info.setIntroduction(parser.nextText());
					}

					break;
				case XmlPullParser.END_TAG:

					String endTagName = parser.getName();
					YunLogUtil.d("yun END_TAG------》tagName 　名字 " + endTagName);

					if ("DataResult".equals(endTagName) && info != null) {

						info.setDataResult(dataResult);
					}
					break;

				default:
					break;
				}

				eventType = parser.next();

			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			YunLogUtil.d("yun XmlPullParserException " + e.getMessage());
			info = null;
		} catch (IOException e) {
			YunLogUtil.d("yun IOException " + e.getMessage());
			e.printStackTrace();
			info = null;
		} catch (Exception e) {
			YunLogUtil.d("yun Exception " + e.getMessage());
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	/**
	 * Copies the attributes of the current <UpdateInfo> start tag into a new UpdateInfo. Names are
	 * compared exactly, and unrecognised ones are ignored. The parser is not advanced, so the
	 * caller's loop carries on from this tag.
	 */
	private UpdateInfo parseUpdateInfoAttributes(XmlPullParser parser) {
		UpdateInfo info = new UpdateInfo();
		int i;
		int n = parser.getAttributeCount();

		for (i = 0; i < n; ++i) {
			String name = parser.getAttributeName(i);
			if (name.equals("updateAvailabe")) {
				info.setUpdateAvailabe(parser.getAttributeValue(i));
			} else if (name.equals("currentVersion")) {
				info.setCurrentVersion(parser.getAttributeValue(i));
			} else if (name.equals("updateStyle")) {
				info.setUpdateStyle(parser.getAttributeValue(i));
			} else if (name.equals("fid")) {
				info.setFid(parser.getAttributeValue(i));
			} else if (name.equals("updateTime")) {
				info.setUpdateTime(parser.getAttributeValue(i));
			} else if (name.equals("appSize")) {
				info.setAppSize(parser.getAttributeValue(i));
			} else if (name.equals("sendtime")) {
				info.setSendtime(parser.getAttributeValue(i));
			} else if (name.equals("appid")) {
				info.setAppid(parser.getAttributeValue(i));
			} else if (name.equals("appname")) {
				info.setAppname(parser.getAttributeValue(i));
			} else if (name.equals("packagename")) {
				info.setPackagename(parser.getAttributeValue(i));
			} else if (name.equals("sysType")) {
				info.setSysType(parser.getAttributeValue(i));
			} else if (name.equals("sysVersion")) {
				info.setSysVersion(parser.getAttributeValue(i));
			}
		}

		return info;
	}
}
