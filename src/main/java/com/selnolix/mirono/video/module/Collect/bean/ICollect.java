/*
 * Declares the collection operations as RxJava Observables: loading a page, deleting by aid, atype
 * and mstype, the argument-free cleanCollect, and fetching film details for an aid list string.
 */
package com.selnolix.mirono.video.module.Collect.bean;

import com.cylalor.tv.common.base.BaseInfo;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

import io.reactivex.Observable;

public interface ICollect {

     Observable<PlayFilmInfo> loadCollectBeans(int page);
     Observable<BaseInfo> deleteCollectBean(String aid, String atype, String mstype);
     Observable<BaseInfo> cleanCollect();

     Observable<FilmInfoRet> getFilmInfo(String aidlist);
}
