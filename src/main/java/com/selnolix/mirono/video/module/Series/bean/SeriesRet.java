/*
 * Declares a loader whose results come back through listener callbacks: loadSeriesBean reports
 * categories and series for a class id, and getFilmList reports series for a label id. Each
 * listener has one success method and one failure method.
 */
package com.selnolix.mirono.video.module.Series.bean;

import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;

import java.util.List;

public interface SeriesRet {
    void loadSeriesBean(int classId,OnLoadSeriesBeanListener listener);
    void getFilmList(String lableID,OnGetFilmListListener listener);

    void cleanBeans();

    interface OnLoadSeriesBeanListener{
        void onSuccess(List<ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1> classBeans,List<SeriesBean> beans);
        void onFailue(String msg,Exception e);
    }

    interface OnGetFilmListListener{
        void onSuccess(List<SeriesBean> bean);
        void onFailue(String msg,Exception e);
    }

}
