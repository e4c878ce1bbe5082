/*
 * Receives the film list that HorizontalPresenter fetched, on the Android main thread.
 */
package com.selnolix.mirono.video.module.Main.fragment.horizontal.view;

import com.selnolix.mirono.video.module.Main.bean.FilmListRet;

public interface HorizontalView {
    void onFilmList(FilmListRet filmListRet);
}
