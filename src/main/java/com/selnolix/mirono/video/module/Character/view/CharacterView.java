/*
 * Two callbacks through which a caller hands an ArtistRet and an ArtistFilmRet to the view.
 */
package com.selnolix.mirono.video.module.Character.view;

import com.selnolix.mirono.video.module.Character.bean.ArtistFilmRet;
import com.selnolix.mirono.video.module.Character.bean.ArtistRet;

public interface CharacterView {
    public void onArtistRet(ArtistRet artistRet);
    public void onArtistFilm(ArtistFilmRet artistFilmRet);
}
