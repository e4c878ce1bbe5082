/*
 * Pull-parses an XML card list reply into a CardListInfo that holds paging counts and a list of
 * CardInfo entries. The walk acts as a small state machine over three fields: cards becomes
 * non-null at a cards element, cardInfo at each cardinfo element, and each field element fills the
 * current cardInfo. End tags append each finished card and attach the list when cards closes. The
 * totals and the list are taken only after result has read "0". getCardListInfo returns the bean
 * with the current requestUrl, and JSON replies are ignored.
 */
package com.mirono.epg.corelib.model.account.parse;

import com.mirono.epg.corelib.model.account.bean.CardInfo;
import com.mirono.epg.corelib.model.account.bean.CardListInfo;
import com.mirono.epg.corelib.model.movie.parser.BaseMovieParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 点卡信息列表查询解析
 */
public class CardListInfoParser extends BaseMovieParser {
	private CardListInfo cardListInfo = null;
	/**
	 * The card being filled. It is not cleared after its end tag, so field elements that follow
	 * outside any cardinfo still write into the last card.
	 */
	private CardInfo cardInfo = null;
	private List<CardInfo> cards = null;

	public CardListInfo getCardListInfo() {
		if (cardListInfo == null) {
			cardListInfo = new CardListInfo();
		}
		cardListInfo.setRequestUrl(requestUrl);
		return cardListInfo;
	}

	@Override
	public void onResponse(String requestId, String requestKey, String response,
			boolean fromCache) {
	}

	@Override
	public void parseBody(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// Text of the result element; the value "0" enables totalcount, the cards branch and the
		// end-tag bookkeeping.
		String result = "";
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				cardListInfo = new CardListInfo();
				break;
			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(parser.getName())) {
					result = parser.nextText();
					cardListInfo.setStatus(result);
				} else if ("totalpage".equalsIgnoreCase(parser.getName())) {
					// totalpage is read whatever the result is, unlike totalcount, which needs
					// result "0".
					cardListInfo.setTotalpage(parser.nextText());
				} else if ("0".equals(result)&&"totalcount".equalsIgnoreCase(parser.getName())) {
					cardListInfo.setTotalcount(parser.nextText());
				} else if ("0".equals(result)&&"cards".equalsIgnoreCase(parser.getName())) {
					cards = new ArrayList<CardInfo>();
				} else if (cards != null
						&& "cardinfo".equalsIgnoreCase(parser.getName())) {
					// A cardinfo element is recognized only inside an opened cards element,
					// because cards must be non-null here.
					cardInfo = new CardInfo();
				} else if (cardInfo != null
						&& "cardno".equalsIgnoreCase(parser.getName())) {
					cardInfo.setCardno(parser.nextText());
				} else if (cardInfo != null
						&& "cardtype".equalsIgnoreCase(parser.getName())) {
					cardInfo.setCardtype(parser.nextText());
				} else if (cardInfo != null
						&& "kqtype".equalsIgnoreCase(parser.getName())) {
					cardInfo.setKqtype(parser.nextText());
				} else if (cardInfo != null
						&& "fee".equalsIgnoreCase(parser.getName())) {
					cardInfo.setFee(parser.nextText());
				} else if (cardInfo != null
						&& "starttime".equalsIgnoreCase(parser.getName())) {
					cardInfo.setStarttime(parser.nextText());
				} else if (cardInfo != null
						&& "endtime".equalsIgnoreCase(parser.getName())) {
					cardInfo.setEndtime(parser.nextText());
				} else if (cardInfo != null
						&& "code".equalsIgnoreCase(parser.getName())) {
					cardInfo.setCode(parser.nextText());
				} else if (cardInfo != null
						&& "backimg".equalsIgnoreCase(parser.getName())) {
					cardInfo.setBackimg(parser.nextText());
				} else if (cardInfo != null
						&& "createname".equalsIgnoreCase(parser.getName())) {
					cardInfo.setCreatename(parser.nextText());
				} else if (cardInfo != null
						&& "createdesc".equalsIgnoreCase(parser.getName())) {
					cardInfo.setCreatedesc(parser.nextText());
				} else if (cardInfo != null
						&& "status".equalsIgnoreCase(parser.getName())) {
					cardInfo.setStatus(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("0".equals(result)&&cardInfo != null
						&& "cardinfo".equalsIgnoreCase(parser.getName())) {
					// Each closing cardinfo adds the card built since its open tag; if cards opens
					// but holds no cardinfo, an empty list is still attached.
					cards.add(cardInfo);
				}
				// For example, result "0" with two cardinfo blocks leads to setCards with a list
				// of two cards. Any other result leaves cards null, so setCards is never called.
				if ("0".equals(result)&&cards!=null&&"cards".equalsIgnoreCase(parser.getName())) {
					cardListInfo.setCards(cards);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
	}

}
