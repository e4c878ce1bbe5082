/*
 * Parses the film category JSON into a FilmClassInfo, exposed through getData. The raw JSON is
 * cached under the uri with 5L only when the status is "0" and the data was not itself read from
 * the cache. The XML overload is empty.
 */
package com.mirono.epg.corelib.model.movie.parser;

import com.mirono.epg.corelib.model.movie.bean.FilmClassInfo;

import org.xmlpull.v1.XmlPullParser;

/**
 * 影片分类数据解析
 */
public class FilmClassInfoParse extends V4BasePaser{
	private FilmClassInfo data;
	
	public FilmClassInfo getData() {
		return data;
	}

	@Override
	public void parse(String uri, String json, boolean isCacheData)
			throws Exception {
		data = (FilmClassInfo) handleJSONData(json, FilmClassInfo.class);
		if (data!=null
				&&data.getStatus().equals("0")
				&&!isCacheData) {
			putCacheData(uri, json, 5L);
		}
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		
	}

}
