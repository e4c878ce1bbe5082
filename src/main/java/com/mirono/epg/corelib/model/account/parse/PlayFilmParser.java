/*
 * Parses a JSON film play reply into the PlayFilmInfo that getPlayFilmInfo returns. That getter
 * falls back to an empty bean when none is held and sets requestUrl on every call. parseBody does
 * nothing.
 */
package com.mirono.epg.corelib.model.account.parse;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;
import com.mirono.epg.corelib.model.movie.parser.BaseMovieParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * film的解析类
 */
public class PlayFilmParser extends BaseMovieParser {

    PlayFilmInfo playFilmInfo;

    public PlayFilmInfo getPlayFilmInfo() {
        if (playFilmInfo == null) {
            playFilmInfo = new PlayFilmInfo();
        }
        playFilmInfo.setRequestUrl(requestUrl);
        return playFilmInfo;
    }

    @Override
    public void onResponse(@Nullable String requestId, @NonNull String requestKey, @NonNull String response, @NonNull boolean fromCache) {
        // The parse result replaces the held bean even when it is null; the getter then creates an
        // empty one.
        playFilmInfo = (PlayFilmInfo) parseJson(response, PlayFilmInfo.class);
        if (playFilmInfo != null && playFilmInfo.getStatus().equals("0")) {
        }
    }

    @Override
    public void parseBody(XmlPullParser parser) {

    }

}
