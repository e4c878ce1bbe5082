/*
 * Checks the series screen's presenters against the served catalogue. SeriesPresenter loads the
 * tabs of column 300 and then reports one film list per tab. LabelPresenter, sharing the same
 * recording view, loads the label groups and filters films by labels. Both report through
 * showFilmList on one recorder, and each await takes the oldest call. So the three tab lists must
 * be taken before the filtered list can be read.
 */
package com.selnolix.mirono.video.module.Series.presenter;

import android.content.Context;

import com.selnolix.mirono.video.app.TestVideoApplication;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.ContentCalls;
import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;
import com.selnolix.mirono.video.module.Series.bean.LabelBean;
import com.selnolix.mirono.video.module.Series.bean.SeriesBean;
import com.selnolix.mirono.video.module.Series.view.SeriesView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The series screen: a column's tabs with their films, then the label filter (filmlist4_key_search_type). */
@RunWith(HostRunner.class)
@Config(application = TestVideoApplication.class)
public class SeriesPresenterTest {

    /**
     * Casts the untyped proxy argument to a list of SeriesBean and keeps the film names in their
     * list order.
     */
    @SuppressWarnings("unchecked")
    private static List<String> names(Object seriesBeans) {
        List<String> names = new ArrayList<>();
        for (SeriesBean bean : (List<SeriesBean>) seriesBeans) {
            names.add(bean.getName());
        }
        return names;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void columnTabsAndLabelFilter() {
        Context app = ContentCalls.appWithConfig();
        ContentCalls view = new ContentCalls();
        SeriesView seriesView = view.record(SeriesView.class);

        new SeriesPresenter(app, seriesView).loadSeriesColumns("300");
        List<String> tabs = new ArrayList<>();
        for (ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1 tab
                : (List<ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1>) view.await("showSeriesColumns")[0]) {
            tabs.add(tab.getClassName());
        }
        assertEquals(Arrays.asList("筛选", "动作", "喜剧", "占位"), tabs);
        Map<String, List<String>> films = new HashMap<>();
        // Three showFilmList calls are taken and keyed by their first argument, so the order in
        // which the tab lists arrive does not matter.
        for (int i = 0; i < 3; i++) {
            Object[] shown = view.await("showFilmList");
            films.put((String) shown[0], names(shown[2]));
        }
        // Key 300 is the column id passed to loadSeriesColumns; its list holds 9 films.
        assertEquals(9, films.get("300").size());
        assertEquals(Arrays.asList("山路", "快递英雄", "极速追击", "夜行者"), films.get("301"));

        // This presenter is given the same recorded view, so its calls join the queues already
        // drained above.
        LabelPresenter labels = new LabelPresenter(app, seriesView);
        labels.getLabels("300");
        List<String> groups = new ArrayList<>();
        for (LabelBean group : (List<LabelBean>) view.await("showAllLabels")[0]) {
            groups.add(group.getTypeName());
        }
        assertEquals(Arrays.asList("排序", "类型", "地区"), groups);
        // most played first (sort 2), of the films from the USA (label 3012)
        labels.getFilmListByLables("2,3012", 1, "300");
        // The filtered result comes under key 666, not the column id 300, and it is the next
        // showFilmList after the three tab lists taken above.
        Object[] shown = view.await("showFilmList");
        assertEquals("666", shown[0]);
        assertEquals(Arrays.asList("极速追击", "快递英雄", "雨中恋人", "夜行者"), names(shown[2]));
    }
}
