/*
 * Pull-parses an XML card query reply into a single CardInfo, which getCardInfo returns with the
 * current requestUrl. parseBody creates the bean at START_DOCUMENT and then copies the text of
 * each recognized element into it. It ignores nesting, so a field is set from a matching element
 * wherever it appears in the document. onResponse ignores JSON replies.
 */
package com.mirono.epg.corelib.model.account.parse;

import com.mirono.epg.corelib.model.account.bean.CardInfo;
import com.mirono.epg.corelib.model.movie.parser.BaseMovieParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 点卡信息查询解析
 */
public class CardInfoParser extends BaseMovieParser {
	private CardInfo cardInfo = null;

	public CardInfo getCardInfo() {
		if (cardInfo == null) {
			cardInfo = new CardInfo();
		}
		cardInfo.setRequestUrl(requestUrl);
		return cardInfo;
	}

	@Override
	public void onResponse(String requestId, String requestKey, String response,
			boolean fromCache) {
	}

	@Override
	public void parseBody(XmlPullParser parser) throws IOException,
			XmlPullParserException {

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				cardInfo = new CardInfo();
				break;
			case XmlPullParser.START_TAG:
				// Unlike the other branches, this one has no null check, so it relies on
				// START_DOCUMENT having already created cardInfo.
				if ("result".equalsIgnoreCase(parser.getName())) {
					String status = parser.nextText();
                    cardInfo.setStatus(status);
				} else if (cardInfo != null&&"message".equalsIgnoreCase(parser.getName())) {
					cardInfo.setResultDesc(parser.nextText());
				}else if(cardInfo != null&&"createno".equalsIgnoreCase(parser.getName())){
					cardInfo.setCardno(parser.nextText());
				}else if(cardInfo != null&&"cardno".equalsIgnoreCase(parser.getName())){
					cardInfo.setCardno(parser.nextText());
				}else if(cardInfo != null&&"cardtype".equalsIgnoreCase(parser.getName())){
					cardInfo.setCardtype(parser.nextText());
				}else if(cardInfo != null&&"kqtype".equalsIgnoreCase(parser.getName())){
					cardInfo.setKqtype(parser.nextText());
				}else if(cardInfo != null&&"fee".equalsIgnoreCase(parser.getName())){
					cardInfo.setFee(parser.nextText());
				}else if(cardInfo != null&&"starttime".equalsIgnoreCase(parser.getName())){
					cardInfo.setStarttime(parser.nextText());
				}else if(cardInfo != null&&"endtime".equalsIgnoreCase(parser.getName())){
					cardInfo.setEndtime(parser.nextText());
				}else if(cardInfo != null&&"code".equalsIgnoreCase(parser.getName())){
					cardInfo.setCode(parser.nextText());
				}else if(cardInfo != null&&"backimg".equalsIgnoreCase(parser.getName())){
					cardInfo.setBackimg(parser.nextText());
				}else if(cardInfo != null&&"createname".equalsIgnoreCase(parser.getName())){
					cardInfo.setCreatename(parser.nextText());
				}else if(cardInfo != null&&"createdesc".equalsIgnoreCase(parser.getName())){
					cardInfo.setCreatedesc(parser.nextText());
				}else if(cardInfo != null&&"status".equalsIgnoreCase(parser.getName())){
					cardInfo.setStatus(parser.nextText());
				}
				break;
			default:
				break;
			}
			// Matched elements are consumed by nextText, so next() resumes after their end tag
			// rather than on their text.
			eventType = parser.next();
		}
	}
}
