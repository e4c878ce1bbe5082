/*
 * Callbacks through which HotPresenter delivers, on the main thread, the latest watch record
 * (possibly null), a movie list result and a film list result.
 */
package com.selnolix.mirono.video.module.Main.fragment.Hot.view;

import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;

public interface HotView {
    void onLastView(WatchRecordBean info);
    void onLastMovieInfo(MovieListRet info);
    void onFilmList(FilmListRet info);
}
