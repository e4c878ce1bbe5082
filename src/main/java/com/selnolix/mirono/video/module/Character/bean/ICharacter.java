/*
 * Contract for loading an artist's details and film list, each delivered as an RxJava Observable.
 */
package com.selnolix.mirono.video.module.Character.bean;

import io.reactivex.Observable;

public interface ICharacter {
    /**
     * 获取明星信息
     */
    Observable<ArtistRet> getArtist(String artistid);

    /**
     * 获取明星影片列表
     */
    Observable<ArtistFilmRet> getArtistFilm(String artistid,String name);
}
