/*
 * Callbacks a detail screen implements to receive its loaded results: play history,
 * recommendations, play-check info, the episode list, and the responses for collect state,
 * collecting and deleting a collect.
 */
package com.selnolix.mirono.video.module.Detail.view;

import com.cylalor.tv.common.base.BaseInfo;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.module.Detail.bean.RecommendRet;
import com.mirono.epg.corelib.model.account.bean.PlayCheckInfo;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

public interface DetailView {
    void onPlayHistory(PlayFilmInfo playFilmInfo);
    void onRecommend(RecommendRet response);
    void onPlayInfo(PlayCheckInfo playCheckInfo);
    void onMovieList(MovieListRet movieListRet);
    void onCollectState(BaseInfo response);
    void onCollectFilm(BaseInfo response);
    void onDeleteCollect(BaseInfo response);
}
