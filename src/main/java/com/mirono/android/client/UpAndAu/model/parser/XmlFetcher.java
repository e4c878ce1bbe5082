package com.mirono.android.client.UpAndAu.model.parser;

import com.mirono.android.client.UpAndAu.model.DataResult;

import org.xmlpull.v1.XmlPullParser;

/**
 * Base of the upgrade parsers: reads the attributes of the element the parser stands on.
 */
public class XmlFetcher {

	/**
	 * The resultcode attribute of the current DataResult start tag.
	 */
	protected DataResult parseDataResult(XmlPullParser parser) {
		DataResult dataResult = new DataResult();
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			if ("resultcode".equals(parser.getAttributeName(i))) {
				dataResult.resultCode = parser.getAttributeValue(i);
			}
		}
		return dataResult;
	}
}
