/*
 * Names the poster codes that a poster's code can be compared with. FilmcBean.getUrl matches codes
 * with exact, case-sensitive equals and uses ONEMOVIELIST as its fallback. Changing that value
 * changes which poster is picked when the asked-for code is missing.
 */
package com.mirono.epg.corelib.model.movie.bean;

public class PosterCode {
    /**
     * The fallback code in FilmcBean.getUrl; when this code itself is not found, getUrl returns an
     * empty string.
     */
    public static final String ONEMOVIELIST = "oneMovieList";
    public static final String ONEMOVIEDEFAULT = "oneMovieDefault";
    public static final String ONEPOSTERHALF = "onePosterHalf";
    public static final String ONEARTISTDETAIL = "oneArtistDetail";
    public static final String ONEPOSTERHENG = "onePosterHeng";
    public static final String GUOGUANGSERIESHENG = "guoGuangSeriesHeng";
    public static final String ONEMOVIEDETAIL = "oneMovieDetail";
    public static final String SERIESMOVIEDETAIL = "seriesMovieDetail";
    public static final String GUOGUANGSERIESSHU = "guoGuangSeriesShu";
    public static final String SERIESMOVIELIST = "seriesMovieList";
    public static final String TUIJIANHENG = "tuiJianHeng";
    public static final String JINRITUIJIAN = "jinRiTuiJian";
    public static final String TUIJIANFANG = "tuiJianFang";
    public static final String TUIJIANSHU = "tuiJianShu";
}
