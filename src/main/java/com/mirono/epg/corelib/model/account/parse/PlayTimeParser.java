/*
 * Parses a JSON reply into the PlayTimeInfo that getPlayTimeInfo returns. That getter creates an
 * empty bean when none is held and sets requestUrl on every call. parseBody is empty, so XML
 * replies produce nothing.
 */
package com.mirono.epg.corelib.model.account.parse;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mirono.epg.corelib.model.account.bean.PlayTimeInfo;
import com.mirono.epg.corelib.model.movie.parser.BaseMovieParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 剩余时长查询解析
 */
public class PlayTimeParser extends BaseMovieParser {

	private PlayTimeInfo playTimeInfo = null;

	public PlayTimeInfo getPlayTimeInfo() {
		if (playTimeInfo == null) {
			playTimeInfo = new PlayTimeInfo();
		}
		playTimeInfo.setRequestUrl(requestUrl);
		return playTimeInfo;
	}

	@Override
	public void onResponse(@Nullable String requestId, @NonNull String requestKey, @NonNull String response, @NonNull boolean fromCache) {
	    // A null parse result clears any earlier bean rather than keeping it.
	    playTimeInfo=(PlayTimeInfo) parseJson(response, PlayTimeInfo.class);
	}

	@Override
	public void parseBody(XmlPullParser parser) {
	}
}
