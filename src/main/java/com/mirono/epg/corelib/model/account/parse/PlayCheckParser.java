/*
 * Turns a play authorization reply into the PlayCheckInfo that getPlayCheckInfo returns with the
 * current requestUrl. The reply comes either as JSON through onResponse or as XML through
 * parseBody. The XML walk records reqno, status and resultdesc. Once status has read "0", it
 * builds a ProductInfo from the elements that follow a productInfo start tag and attaches it when
 * that element closes.
 */
package com.mirono.epg.corelib.model.account.parse;

import com.mirono.epg.corelib.model.account.bean.PlayCheckInfo;
import com.mirono.epg.corelib.model.account.bean.ProductInfo;
import com.mirono.epg.corelib.model.movie.parser.BaseMovieParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 鉴权结果查询解析
 */
public class PlayCheckParser extends BaseMovieParser {
	private PlayCheckInfo playCheckInfo = null;
	/**
	 * Held as a field rather than a local, so a product from an earlier parseBody call stays set;
	 * its field branches are then active from the first event of a later call.
	 */
	private ProductInfo productInfo=null;
	public PlayCheckInfo getPlayCheckInfo() {
		if (playCheckInfo == null) {
			playCheckInfo = new PlayCheckInfo();
		}
		playCheckInfo.setRequestUrl(requestUrl);
		return playCheckInfo;
	}

	@Override
	public void onResponse(String requestId, String requestKey, String response, boolean fromCache) {
		// Replaces the held bean even when parseJson returns null; getPlayCheckInfo then falls
		// back to an empty one.
		playCheckInfo = (PlayCheckInfo) parseJson(response, PlayCheckInfo.class);
	}

	@Override
	public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		// Stays empty until a status element is read, so a productInfo element that comes before
		// status is skipped.
		String status ="";
		
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				playCheckInfo = new PlayCheckInfo();
				break;
			case XmlPullParser.START_TAG:
				if ("reqno".equalsIgnoreCase(parser.getName())) {
					playCheckInfo.setReqno(parser.nextText());
					
				} else if ("status".equalsIgnoreCase(parser.getName())) {
					status = parser.nextText();
					playCheckInfo.setStatus(status);
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					playCheckInfo.setResultdesc(parser.nextText());
				} else if ("0".equals(status)&&"productInfo".equalsIgnoreCase(parser.getName())) {
					// A productInfo element starts a new product only when status is "0"; the
					// field branches below then fill it.
					productInfo = new ProductInfo();
				} else if (productInfo != null
						&& "pid".equalsIgnoreCase(parser.getName())) {
					productInfo.setPid(parser.nextText());
				} else if (productInfo != null
						&& "name".equalsIgnoreCase(parser.getName())) {
					productInfo.setName(parser.nextText());
				} else if (productInfo != null
						&& "usefullife".equalsIgnoreCase(parser.getName())) {
					productInfo.setUsefullife(parser.nextText());
				} else if (productInfo != null
						&& "note".equalsIgnoreCase(parser.getName())) {
					productInfo.setNote(parser.nextText());
				} else if (productInfo != null
						&& "ptype".equalsIgnoreCase(parser.getName())) {
					productInfo.setPtype(parser.nextText());
				} else if (productInfo != null
						&& "fee".equalsIgnoreCase(parser.getName())) {
					productInfo.setFee(parser.nextText());
				} else if (productInfo != null
						&& "costfee".equalsIgnoreCase(parser.getName())) {
					productInfo.setCostfee(parser.nextText());
				} else if (productInfo != null
						&& "order".equalsIgnoreCase(parser.getName())) {
					productInfo.setOrder(parser.nextText());
				} else if (productInfo != null
						&& "stime".equalsIgnoreCase(parser.getName())) {
					productInfo.setStime(parser.nextText());
				} else if (productInfo != null
						&& "etime".equalsIgnoreCase(parser.getName())) {
					productInfo.setEtime(parser.nextText());
				} else if (productInfo != null
						&& "groupname".equalsIgnoreCase(parser.getName())) {
					productInfo.setGroupname(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("productInfo".equalsIgnoreCase(parser.getName())
						&& productInfo != null) {
					// The product is attached only when its element closes. productInfo is not
					// cleared afterwards, so later pid, name or other matching elements still
					// write into the same object.
					playCheckInfo.setProductInfo(productInfo);
				}
				
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		
	}
}
