/*
 * Declares the data operations of the detail screen, and each one returns an RxJava Observable
 * that emits its result as a PlayCheckInfo, BaseInfo, PlayFilmInfo, RecommendRet or MovieListRet,
 * so callers subscribe to get data or errors. Ids, types and flags are all passed as Strings, so
 * numeric values travel as text. The interface sets no order in which the calls must be made.
 */
package com.selnolix.mirono.video.module.Detail.bean;

import com.cylalor.tv.common.base.BaseInfo;
import com.mirono.epg.corelib.model.account.bean.PlayCheckInfo;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

import io.reactivex.Observable;

public interface IDetail {
    /**
     * @param userId    用户id
     */
    public Observable<PlayCheckInfo> getPlayInfo(String filmId, String sid, String mtype, String cdnType, String cpid,String userId, String mac);

    public Observable<BaseInfo> getCollectState(String aid, String mtype, String cpid, String sid);

    public Observable<BaseInfo> collectFilm(String aid, String dataType, String source, String physicsStr, String sid, String pid);

    public Observable<BaseInfo> deleteCollect(String aid, String dataType, String physicsStr);

    public Observable<PlayFilmInfo> getPlayHistoryOnline(String physicsStr);

    public Observable<PlayFilmInfo> getPlayHistoryLocal(String physicsStr);
    //推荐影片信息

    public Observable<RecommendRet> getRecommend(String filmId);

    //获取列表中连续剧的总集信息
    public Observable<MovieListRet> getMovieList(String seriesId,String atype);

}
