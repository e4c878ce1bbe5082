/*
 * Turns an XML reply into a DataResult, either from a stream or by fetching a URL, and both paths
 * end in ParseByPull. That method walks every event to the end of the document. It takes the
 * result code from the DataResult element's attributes and the text of a ResultText element. Any
 * parse or I/O failure makes it return null, so callers get null instead of an exception.
 */
package com.vo.yunsdk.sdk0.upgrade;

import android.util.Xml;

import com.vo.yunsdk.sdk0.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DataResultParser extends CommonParser{
	
	/**
	 * 通过PULL方式解析数据
	 * @param parser
	 * @return
	 */
	public DataResult  ParseByPull(XmlPullParser parser) {
		int eventCode = 0;
		
		DataResult dataResult = new DataResult();
		
		try {
			eventCode = parser.getEventType();
			while(eventCode!=XmlPullParser.END_DOCUMENT) {
				switch(eventCode){
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG :
					String startTagName = parser.getName();
					if("DataResult".equals(startTagName)){
						// Replaces the object outright, so a ResultText read before the DataResult
						// tag is lost.
						dataResult = parseDataResultByPull(parser);						
					} else if("ResultText".equals(startTagName)) {
						// nextText consumes the text and leaves the parser on the matching
						// END_TAG, which the next() call below then steps past.
						dataResult.resultText = parser.nextText();
					}
					
					break;
				case XmlPullParser.END_TAG:
					parser.getName();
					
					break;	
				}
				eventCode = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		
		return dataResult;
	}
	
	/**  
	 * 采用pull解析xml格式输入流
	 * @param inputStream
	 * @return
	 */
	public DataResult ParseInputStreamByPull(InputStream inputStream) {
		DataResult data = null;
		try{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "utf-8");
			data = ParseByPull(parser);
			inputStream.close();
			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if(inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return data;
	}
	/**
	 * 解析url
	 * @param url
	 * @return
	 */
	public DataResult ParseUrl(String url) {
		return ParseUrlByPull(url);
	}
	

	/**
	 * 采用pull解析xml格式url
	 * @param url
	 * @return
	 */
	public DataResult ParseUrlByPull(String url) {
		DataResult data = null;
		InputStream inputStream = null;
		HttpUtil httpUtil = new HttpUtil();
		try {
			// Only XmlPullParserException is caught here. The finally block hands the stream,
			// which may still be null, to HttpUtil for closing.
			inputStream = httpUtil.doGet(url, null, -1, -1, null);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "utf-8");
			data = ParseByPull(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} finally {
			httpUtil.closeInputStream(inputStream);
		}
		
		return data;
	}
	
}
