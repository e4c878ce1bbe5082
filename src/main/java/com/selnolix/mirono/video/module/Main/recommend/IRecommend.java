/*
 * Receiver for the final list of films chosen for one template.
 */
package com.selnolix.mirono.video.module.Main.recommend;

import com.selnolix.mirono.video.module.Main.bean.FilmListRet;

import java.util.List;

public interface IRecommend {
    void onRecommend(List<FilmListRet.FilmListBean.FilmListBean1> filmList);
}
