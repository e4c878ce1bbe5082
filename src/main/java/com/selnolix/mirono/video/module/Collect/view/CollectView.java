/*
 * Callbacks through which the collect screen receives its collected films and the film info that
 * goes with them.
 */
package com.selnolix.mirono.video.module.Collect.view;

import com.selnolix.mirono.video.module.Collect.bean.FilmInfoRet;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

public interface CollectView {
    void showCollectBeans(PlayFilmInfo playFilmInfo);
    void onFilmInfo(FilmInfoRet filmInfoRet);
}
