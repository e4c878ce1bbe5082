/*
 * Builds HTTP requests for artist data. Each method looks up a base URL by key from AppConfig and
 * appends query arguments built by MironoNetRequestUtils.getArgs. It then logs the full URL and
 * returns the Observable that getHttp produces, typed to the matching response bean.
 */
package com.selnolix.mirono.video.module.Character.bean;

import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;

import io.reactivex.Observable;

/**
 * 明星信息接口实现
 */

public class CharacterImpl implements ICharacter {
    private static final String TAG = "SelnolixMirono - CharacterImpl";

    @Override
    public Observable<ArtistRet> getArtist(String artistid) {
        String urlFromJar = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getartist");
        // Query pairs are passed as alternating name and value arguments; the result is appended
        // straight onto the base URL, since no separator is added here.
        String params = MironoNetRequestUtils.getArgs("artistid", artistid, "po", "oneArtistDetail");
        KLog.d(TAG, "filmlist4_getartist: url = " + urlFromJar + params);
        Observable<ArtistRet> observable = MironoNetRequestUtils.getHttp(urlFromJar + params, ArtistRet.class);
        return observable;
    }

    @Override
    public Observable<ArtistFilmRet> getArtistFilm(String artistid, String name) {
        String urlFromJar = AppConfig.getInstance().getMironoDynamicURL("filmlist4_key_search_artist");
        String params = MironoNetRequestUtils.getArgs("artistid", artistid, "po", "oneMovieList", "opc", "1");
        KLog.d(TAG, "filmlist4_key_search_artist : url = " + urlFromJar + params);
        Observable<ArtistFilmRet> observable = MironoNetRequestUtils.getHttp(urlFromJar + params, ArtistFilmRet.class);
        return observable;
    }

}
