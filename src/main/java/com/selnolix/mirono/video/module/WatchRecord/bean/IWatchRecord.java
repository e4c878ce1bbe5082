/*
 * Declares the watch-history operations in three forms: online, local and in-memory. They fetch a
 * page or a single title, delete one entry identified by aid, msid and sid, clear everything, and
 * look up film details for a list of aids.
 */
package com.selnolix.mirono.video.module.WatchRecord.bean;

import com.cylalor.tv.common.base.BaseInfo;
import com.selnolix.mirono.video.module.Collect.bean.FilmInfoRet;

import io.reactivex.Observable;

public interface IWatchRecord {


    Observable<WatchRecordInfo> getPlayHistoryOnline(int pageIndex);

    Observable<WatchRecordInfo> getPlayHistoryLocal();

    Observable<BaseInfo> deletePlayHistoryOnline(String aid,String msid,String sid);

    Observable<BaseInfo> deletePlayHistoryLocal(String aid,String msid,String sid);

    /**
     * Returns nothing, unlike the online and local deletes, so no status reaches the caller;
     * cleanPlayHistoryTemp is the same.
     */
    void deletePlayHistoryTemp(String aid, String msid, String sid);

    Observable<BaseInfo> cleanPlayHistoryOnline();

    Observable<BaseInfo> cleanPlayHistoryLocal();

    void cleanPlayHistoryTemp();

    Observable<FilmInfoRet> getFilmInfo(String aidlist);

    Observable<WatchRecordInfo> getPlayHistoryOnlineByAid(String aid);

    Observable<WatchRecordInfo> getPlayHistoryLocalByAid(String aid);
}
