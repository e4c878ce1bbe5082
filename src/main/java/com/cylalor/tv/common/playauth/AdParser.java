/*
 * Turns an XML response string into one Ad: construct with the XML, call parse, then read getAd.
 * parse walks the document with a namespace-aware pull parser, creates the Ad at document start
 * with the raw XML kept on it, and copies the text of each recognised element, matched by local
 * name, into its setter. Any failure is printed and swallowed, leaving whatever fields were
 * already set.
 */
package com.cylalor.tv.common.playauth;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AdParser {
	/**
	 * Null until parse reaches the document start, so getAd returns null before parse runs or when
	 * parsing fails before the first event.
	 */
	private Ad ad;
	private String xml;

	public AdParser(String xml) {
		this.xml = xml;
	}

	public Ad getAd() {
		return this.ad;
	}

	public void parse() {
		try {
			XmlPullParserFactory factory;
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(this.xml));
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// Created at document start rather than per tag, so every START_TAG branch
					// below can assume ad is non-null.
					ad = new Ad();
					ad.setAdxml(this.xml);
					break;
				case XmlPullParser.START_TAG:
					if ("reqno".equals(xpp.getName())) {
						// nextText returns the element's text and leaves the parser on its end
						// tag, which the next() at the end of the loop steps past. A repeated tag
						// overwrites the earlier value, and unrecognised tags are skipped.
						ad.setReqno(xpp.nextText());
					} else if ("statuscode".equals(xpp.getName())) {
						ad.setStatus(xpp.nextText());
					} else if ("statusdesc".equals(xpp.getName())) {
						ad.setResultDesc(xpp.nextText());
					} else if ("play_url".equals(xpp.getName())) {
						ad.setPlayUrl(xpp.nextText());
					} else if ("delaydeduct".equals(xpp.getName())) {
						ad.setDelayDeduct(xpp.nextText());
					} else if ("delaytime".equals(xpp.getName())) {
						ad.setDelaytime(xpp.nextText());
					} else if ("pid".equals(xpp.getName())) {
						ad.setPid(xpp.nextText());
					} else if ("ispay".equals(xpp.getName())) {
						ad.setIspay(xpp.nextText());
					} else if ("isfree".equals(xpp.getName())) {
						ad.setIsfree(xpp.nextText());
					} else if ("proto".equals(xpp.getName())) {
						ad.setProto(xpp.nextText());
					} else if ("cdntype".equals(xpp.getName())) {
						ad.setCdntype(xpp.nextText());
					} else if ("cpid".equals(xpp.getName())) {
						ad.setCpid(xpp.nextText());
					} else if ("auth".equals(xpp.getName())) {
						ad.setAuth(xpp.nextText());
					} else if ("preview".equals(xpp.getName())) {
						String previewTime = xpp.nextText();
						// Empty or missing text is stored as "0", for example <preview/> gives "0"
						// rather than an empty string; stime and etime below follow the same rule.
						if(previewTime == null || "".equals(previewTime)) {
							previewTime = "0";
						}
						ad.setPriviewTime(previewTime);
					} else if ("stime".equals(xpp.getName())) {
						String stime = xpp.nextText();
						if(stime == null || "".equals(stime)) {
							stime = "0";
						}
						ad.setStime(stime);
					} else if ("etime".equals(xpp.getName())) {
						String etime = xpp.nextText();
						if(etime == null || "".equals(etime)) {
							etime = "0";
						}
						ad.setEtime(etime);
					} else if("isliveshow".equals(xpp.getName())) {
						ad.setIsLiveShow(xpp.nextText());
					} else if("isjump".equals(xpp.getName())) {
						ad.setIsJumpPlay(xpp.nextText());
					} else if("mpbtime".equals(xpp.getName())) {
						ad.setMpbTime(xpp.nextText());
					}
					break;
				default:
					break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
