package com.mirono.epg.corelib.model.movie.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.movie.bean.Content;
import com.mirono.epg.corelib.model.movie.bean.ContentInfo;

import org.xmlpull.v1.XmlPullParser;

public class ContentInfoParser extends BaseParser {

	/**
	 * Created at START_DOCUMENT and read back through getInfo once parse returns.
	 */
	private ContentInfo info = null;
	/**
	 * Holds the most recent Content element; each Content tag creates a new one and passes it to
	 * setContent.
	 */
	private Content content = null;

	public ContentInfo getInfo() {
		return info;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		// Starting from the current event rather than calling next() first lets the START_DOCUMENT
		// case run and create info. The parser must therefore sit at the document start, or the
		// first setter call fails on a null info.
		int eventType = xpp.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				info = new ContentInfo();
				break;
			case XmlPullParser.START_TAG:
				if ("FilmSet".equalsIgnoreCase(xpp.getName())) {
					int autoCount = xpp.getAttributeCount();
					for (int i = 0; i < autoCount; i++) {
						if ("Status".equalsIgnoreCase(xpp.getAttributeName(i))) {
							// the server's status is inverted: 0 means failure, 1 means success
							String status = xpp.getAttributeValue(i);
							// Worked example: Status="0" stores "1", Status="1" stores "0", and
							// any other value, such as "2", is stored unchanged.
							if ("0".equalsIgnoreCase(status)) {
								info.setStatus("1");
							} else if ("1".equalsIgnoreCase(status)) {
								info.setStatus("0");
							} else {
								info.setStatus(status);
							}
							// Stops scanning attributes once Status is found, since no other
							// FilmSet attribute is read.
							break;
						}
					}
				} else if ("Error".equalsIgnoreCase(xpp.getName())) {
					// nextText returns the element's text and leaves the parser on its end tag,
					// which the following next() steps past.
					info.setMessage(xpp.nextText());
				} else if ("Content"
						.equalsIgnoreCase(xpp.getName())) {
					content = new Content();
					info.setContent(content);
					// Names are matched ignoring case; unknown attributes are skipped, and a
					// missing one leaves that Content field unset.
					int autoCount = xpp.getAttributeCount();
					for (int i = 0; i < autoCount; i++) {
						if ("ContentName".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							content.setContentName(xpp.getAttributeValue(i));
						} else if ("DownUrl".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							content.setDownUrl(xpp.getAttributeValue(i));
						} else if ("ContentIndex".equalsIgnoreCase(xpp
								.getAttributeName(i))) {
							content.setContentIndex(xpp.getAttributeValue(i));
						} else if("Is3dvideo".equalsIgnoreCase(xpp.getAttributeName(i))){
							content.setIs3dvideo(xpp.getAttributeValue(i));
						} else if("Fid".equalsIgnoreCase(xpp.getAttributeName(i))){
							content.setFid(xpp.getAttributeValue(i));
						}
					}
				}
				break;
			default:
				break;
			}
			// Text and end-tag events fall through to default and are skipped; the loop ends only
			// at END_DOCUMENT.
			eventType = xpp.next();
		}

	}

}
