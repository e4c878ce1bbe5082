/*
 * Callbacks that the series and label presenters use to hand sub-columns, film pages, labels, and
 * loading, empty and error states to the screen.
 */
package com.selnolix.mirono.video.module.Series.view;

import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;
import com.selnolix.mirono.video.module.Series.bean.LabelBean;
import com.selnolix.mirono.video.module.Series.bean.SeriesBean;

import java.util.List;

public interface SeriesView {

    public void showSeriesColumns(List<ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1> filmClassBeanList);
    /**
     * The tree id and label tell the screen which column or filter a page belongs to, so it can
     * display it, cache it or ignore it.
     */
    public void showFilmList(String treeId, String label, List<SeriesBean> seriesBeans);
    public void showAllLabels(List<LabelBean> beanList);
    public void showLoading();
    public void hideLoading();
    public void showNull(String msg);
    public void hideNull();
    public void showError(String errorText);
}
