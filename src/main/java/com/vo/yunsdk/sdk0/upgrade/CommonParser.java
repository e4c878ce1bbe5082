/*
 * Reads the attributes of the XML element the pull parser is currently on, without moving the
 * parser. It either picks the result code into a new DataResult or copies every attribute into a
 * map.
 */
package com.vo.yunsdk.sdk0.upgrade;

import com.vo.yunsdk.sdk0.log.YunLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CommonParser {

	/**
	 * 以pull方式解析ResultCode
	 * 
	 * @param parser
	 * @return
	 */
	public DataResult parseDataResultByPull(XmlPullParser parser) {

		DataResult dataResult = new DataResult();
		// Call only while the parser is on a START_TAG; on other events getAttributeCount returns
		// -1 and the loop reads nothing.
		int count = parser.getAttributeCount();
		YunLogUtil.d("CommonParser---------》parseDataResultByPull---------》attrCount " +count);
		for(int i = 0; i < count; i++) {
			String attrName = parser.getAttributeName(i);
			YunLogUtil.d("CommonParser---------》parseDataResultByPull---------》attrName " +attrName);
			// The match is exact and case-sensitive, and other attributes are ignored; without
			// this attribute, resultCode keeps whatever a new DataResult holds.
			if(attrName.equals("resultcode")) {
				dataResult.resultCode = parser.getAttributeValue(i);
				YunLogUtil.d("CommonParser---------》parseDataResultByPull---------》resultCode " +parser.getAttributeValue(i));
			}
		}
		return dataResult;

	}
	
	/**
	 * 以pull方式将当前标签的所有属性解析为Map
	 */
	public Map<String, String> parseMapByPull(XmlPullParser parser) {
		Map<String, String> dataMap = new HashMap<String, String>();
		int count = parser.getAttributeCount();
		for(int i = 0; i < count; i++) {
			String attrName = parser.getAttributeName(i);
			YunLogUtil.d("CommonParser---------》parseMapByPull---------》attrName " +attrName);			
			String value = parser.getAttributeValue(i);
			YunLogUtil.d("CommonParser--------》parseMapByPull---------》value " +value);			
			// A later put with the same name replaces the earlier value.
			dataMap.put(attrName, value);
		}		
		return dataMap;
	}
}
