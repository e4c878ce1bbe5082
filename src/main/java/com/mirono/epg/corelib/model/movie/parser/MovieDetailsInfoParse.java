/*
 * Parses a movie details JSON reply and keeps only its movie set, and only when the status is "0".
 * Otherwise movieSetBean keeps its earlier value, which is null on a fresh instance. Nothing is
 * cached, and the XML overload does nothing.
 */
package com.mirono.epg.corelib.model.movie.parser;

import com.mirono.epg.corelib.model.movie.bean.MovieDetailsInfo;
import com.mirono.epg.corelib.model.movie.bean.MovieSetBean;

import org.xmlpull.v1.XmlPullParser;

public class MovieDetailsInfoParse extends V4BasePaser
{
    private MovieSetBean movieSetBean;

    public MovieSetBean getMovieSetBean()
    {
        return movieSetBean;
    }
    @Override
    public void parse(String uri, String json, boolean isCacheData)
            throws Exception
    {
        MovieDetailsInfo movieSetInfo = (MovieDetailsInfo) handleJSONData(json, MovieDetailsInfo.class);
        if (movieSetInfo.getStatus().equals("0"))
        {
            movieSetBean = movieSetInfo.getMovieSet();
        }
    }

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		
	}
}
