/*
 * Declares the Retrofit endpoints the app calls on its content server, each returning an RxJava 1
 * Observable that parses the JSON reply into a bean from one of the feature modules. Every method
 * sends spid, epgid, oemid and hid, and several also send uid and app_version, before the
 * request-specific values. The parameter order differs between signatures, so match arguments by
 * name. Retrofit issues the request only when the returned Observable is subscribed.
 */
package com.selnolix.mirono.video.app.ServerAPI;

import com.selnolix.mirono.video.module.Character.bean.ArtistRet;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.module.Detail.bean.RecommendRet;
import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;
import com.selnolix.mirono.video.module.Main.bean.FilmListCornerRet;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.module.Search.bean.SearchBean;
import com.selnolix.mirono.video.module.Splash.bean.MironoConfig;
import com.selnolix.mirono.video.module.Subject.bean.SubjectBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MironoServerAPI {

    /**
     * Fetches the startup configuration. Besides the identity fields, it passes strategy, corner,
     * treetemplate, sortoption and mtype through unchanged as query strings.
     */
    @GET("/config.json?")
    Observable<MironoConfig> getConfig(
            @Query("spid") String spid, @Query("epgid") String epgid, @Query("uid") String uid,
            @Query("oemid") String oemid, @Query("hid") String hid, @Query("app_version") String version,
            @Query("strategy") String strategy, @Query("corner") String corner, @Query("treetemplate") String treetemplate,
            @Query("sortoption") String sortoption, @Query("mtype") String mtype);

    /**
     * 获取栏目信息
     *
     * @param version app_version
     * @param treeid  分类ID
     * @return
     */
    @GET("/portal.json?")
    Observable<ColumnsRet> getColumns(
            @Query("spid") String spid, @Query("epgid") String epgid, @Query("uid") String uid,
            @Query("oemid") String oemid, @Query("hid") String hid, @Query("app_version") String version,
            @Query("treeid") String treeid);

    /**
     * 获取电影列表信息
     *
     * @param version app_version
     * @param treeid  分类ID
     * @param po      分页信息
     * @return
     */
    @GET("/filmlist.json?")
    Observable<FilmListRet> getFilmList(
            @Query("spid") String spid, @Query("epgid") String epgid, @Query("uid") String uid,
            @Query("oemid") String oemid, @Query("hid") String hid, @Query("app_version") String version,
            @Query("treeid") String treeid, @Query("po") String po
    );

    /**
     * This path has no leading slash, unlike most here, so Retrofit resolves it against the base
     * URL's path rather than the host root. Both po and pagesize travel as strings.
     */
    @GET("search/fts.json?")
    Observable<SearchBean> search(
            @Query("oemid") String oemid, @Query("hid") String hid, @Query("spid") String spid,
            @Query("epgid") String epgid, @Query("po") String po, @Query("kw") String kw,
            @Query("pagesize") String pagesize);


    /**
     * The aidlist value is sent as one query string, so the caller passes the whole list already
     * joined into a single value.
     */
    @GET("/filmlistcorner.json?")
    Observable<FilmListCornerRet> getFilmListCorner(
            @Query("spid") String spid, @Query("epgid") String epgid, @Query("uid") String uid,
            @Query("oemid") String oemid, @Query("hid") String hid, @Query("app_version") String version,
            @Query("aidlist") String aidlist);

    /**
     * Targets the same filmlist endpoint as getFilmList, but without uid and app_version, and
     * parses the reply as a SearchBean. This path also lacks a leading slash.
     */
    @GET("filmlist.json?")
    Observable<SearchBean> getRecommendSearch(
            @Query("oemid") String oemid, @Query("hid") String hid, @Query("spid") String spid,
            @Query("epgid") String epgid, @Query("treeid") String treeid, @Query("po") String po);



    /**
     * getMovieList and getSubject share /movielist.json. This one sends aid, treeid and opa and
     * parses the reply into MovieListRet.
     */
    @GET("/movielist.json?")
    Observable<MovieListRet> getMovieList(
            @Query("oemid") String oemid, @Query("hid") String hid, @Query("spid") String spid,
            @Query("epgid") String epgid, @Query("treeid") String treeid, @Query("aid") String aid,
            @Query("opa") String opa);

    @GET("/artist.json?")
    Observable<ArtistRet> getArtist(
            @Query("oemid") String oemid, @Query("hid") String hid, @Query("spid") String spid,
            @Query("epgid") String epgid, @Query("artistid") String artistid);

    /**
     * Uses the same endpoint as getMovieList, but sends po instead of opa and parses the reply as
     * a SubjectBean.
     */
    @GET("/movielist.json?")
    Observable<SubjectBean> getSubject(
            @Query("oemid") String oemid, @Query("hid") String hid, @Query("spid") String spid,
            @Query("epgid") String epgid,
            @Query("aid") String aid, @Query("treeid") String treeid, @Query("po") String po);

    @GET("/recommend/relate.json?")
    Observable<RecommendRet> getRecommendRelate(
            @Query("spid") String spid, @Query("epgid") String epgid, @Query("uid") String uid,
            @Query("oemid") String oemid, @Query("hid") String hid, @Query("aid") String aid);

    /**
     * Holds two string constants whose values equal their names, grouped as named image types.
     */
    interface ImageType {
        String babyDetail = "babyDetail";
        String oneMovieDetail = "oneMovieDetail";
    }
}
