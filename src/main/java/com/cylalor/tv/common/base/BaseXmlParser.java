package com.cylalor.tv.common.base;

/**
 * The name the XML reply parsers extend: BaseParser, whose setUrl hands an XML reply to
 * parse(XmlPullParser).
 */
public abstract class BaseXmlParser extends BaseParser {
}
