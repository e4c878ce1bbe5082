/*
 * Maps a JSON response onto PlayTimeInfo through handleJSONData. When the status is "0", it also
 * stores the raw content under the url with putCacheData.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.mirono.epg.corelib.model.account.bean.PlayTimeInfo;
import com.mirono.epg.corelib.model.movie.parser.V4BasePaser;

import org.xmlpull.v1.XmlPullParser;

public class PlayTimeInfoParse extends V4BasePaser {
	private PlayTimeInfo playTime = null;

	public PlayTimeInfo getPlayTime() {
		return playTime;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {

	}

	@Override
	public void parse(String url, String content, boolean cacheExist)
			throws Exception {

			playTime = (PlayTimeInfo) handleJSONData(content,
					PlayTimeInfo.class);

			if (playTime != null && playTime.getStatus().equals("0")) {
				// Skips the write when the content came from the cache already.
				if (!cacheExist) {
					putCacheData(url, content, 5 * 1L);
				}
			}

	}
}
