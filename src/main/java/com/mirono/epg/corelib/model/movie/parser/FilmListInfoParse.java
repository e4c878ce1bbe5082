/*
 * Parses the film list JSON into a FilmListInfo, exposed through getFilmListInfo. The reply is
 * cached under the uri with 5L only if three things hold: its status is "0",
 * getFilmList().getFilmList() holds at least one film, and it was not itself read from the cache.
 * An empty page is still returned but never cached. The XML overload does nothing.
 */
package com.mirono.epg.corelib.model.movie.parser;

import com.mirono.epg.corelib.model.movie.bean.FilmListInfo;

import org.xmlpull.v1.XmlPullParser;

/**
 * 影片列表数据解析
 */
public class FilmListInfoParse extends V4BasePaser{

	FilmListInfo filmListInfo;
	
	public FilmListInfo getFilmListInfo() {
		return filmListInfo;
	}



	@Override
	public void parse(String uri, String json, boolean isCacheData)
			throws Exception {
		
		filmListInfo = (FilmListInfo) handleJSONData(json, FilmListInfo.class);
		
		if (filmListInfo!=null
				&&filmListInfo.getStatus().equals("0")
				&&filmListInfo.getFilmList()!=null
				&&filmListInfo.getFilmList().getFilmList()!=null
				&&filmListInfo.getFilmList().getFilmList().size()>0
				) {
			if (!isCacheData) {
				putCacheData(uri, json, 5L);
			}
		}
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		
	}
	
}
