/*
 * Callback through which the presenter delivers a fetched film list.
 */
package com.selnolix.mirono.video.module.Main.fragment.HDR4K.view;

import com.selnolix.mirono.video.module.Main.bean.FilmListRet;

public interface HDR4KView {
    void onFilmList(FilmListRet ret);
}
