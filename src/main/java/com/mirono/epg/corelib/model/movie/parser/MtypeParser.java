/*
 * Parses an XML stream into a list of Mtype entries, one per LabelName element. Each entry takes
 * its type from the element's key attribute and its name from the element's text. parse walks the
 * pull events until the end of the document, and getList returns the list that parse built.
 */
package com.mirono.epg.corelib.model.movie.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.movie.bean.Mtype;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析影片标签列表：每个 LabelName 节点的 key 属性为标签类型，节点文本为标签名称<br>
 */
public class MtypeParser extends BaseParser {

	private List<Mtype> mtypes = null;

	/**
	 * 获取电影标签
	 */
	public List<Mtype> getList() {
		return mtypes;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int eventType = xpp.getEventType();
		Mtype mtype = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The list is created only here, so each parse run starts a fresh list and getList
				// returns null before any parse.
				mtypes = new ArrayList<Mtype>();
				break;
			case XmlPullParser.START_TAG:
				if ("LabelName".equalsIgnoreCase(xpp.getName())) {
					mtype = new Mtype();
					int count = xpp.getAttributeCount();
					for (int i = 0; i < count; i++) {
						String attributeName = xpp.getAttributeName(i);
						// The attribute name is matched ignoring case; if there are several key
						// attributes the last one wins, and if there is none the type stays unset.
						if ("key".equalsIgnoreCase(attributeName)) {
							String type = xpp.getAttributeValue(i);
							mtype.setType(type);
						}
					}
					// nextText reads the element's text and leaves the parser on its end tag, so
					// the next() at the bottom of the loop moves past that element.
					String text = xpp.nextText();
					mtype.setName(text);
					mtypes.add(mtype);
				}
				break;
			case XmlPullParser.END_TAG:
				break;

			}
			eventType = xpp.next();
		}
	}

}
