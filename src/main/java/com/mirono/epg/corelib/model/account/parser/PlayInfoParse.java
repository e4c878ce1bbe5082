/*
 * Maps a JSON response onto PlayFilmInfo through the inherited handleJSONData and exposes it
 * through getPlayFilmInfo; the XML overload does nothing, so only the string overload sets the
 * result.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;
import com.mirono.epg.corelib.model.movie.parser.V4BasePaser;

import org.xmlpull.v1.XmlPullParser;

public class PlayInfoParse extends V4BasePaser{
	PlayFilmInfo playFilmInfo;
	public PlayFilmInfo getPlayFilmInfo() {
		return playFilmInfo;
	}
	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		
	}
	@Override
	public void parse(String url, String content, boolean cacheExist)
			throws Exception {
		playFilmInfo = (PlayFilmInfo) handleJSONData(content, PlayFilmInfo.class);
		if(playFilmInfo != null && playFilmInfo.getStatus().equals("0")){
			
		}
	}

}
