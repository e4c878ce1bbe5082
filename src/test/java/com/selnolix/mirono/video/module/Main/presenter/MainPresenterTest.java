/*
 * Checks the main screen presenter against the served catalogue. The cases are the tab list from
 * getColumns, dropping the 4K column when the device reports no free memory, details of the second
 * tab, the hot id the presenter keeps, and the exit recommendations. MainView is a recording
 * proxy, so each result is read by awaiting the call the presenter makes on it.
 */
package com.selnolix.mirono.video.module.Main.presenter;

import android.app.ActivityManager;
import android.content.Context;

import com.selnolix.mirono.video.app.TestVideoApplication;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.ContentCalls;
import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.module.Main.view.MainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's content: its tabs from filmlist4_getcolumnlist and the exit overlay's recommendations. */
@RunWith(HostRunner.class)
@Config(application = TestVideoApplication.class)
public class MainPresenterTest {

    @Test
    public void getColumnsAndExitRecommend() {
        // appWithConfig is used instead of app so that the splash config is applied before the
        // presenter sends any request.
        Context app = ContentCalls.appWithConfig();
        ContentCalls view = new ContentCalls();
        MainPresenter presenter = new MainPresenter(app, view.record(MainView.class));
        // a box with no free memory
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(new ActivityManager.MemoryInfo());

        // The empty MemoryInfo is set before this call, so the column reply is handled under the
        // no-free-memory condition.
        presenter.getColumns();
        ColumnsRet columns = (ColumnsRet) view.await("onColumns")[0];
        List<String> names = new ArrayList<>();
        for (ColumnsRet.FilmClassBean column : columns.getFilmClass()) {
            names.add(column.getFilmClass().getClassName());
        }
        // no free memory, so the 4K column is dropped (lowmemoryDel4K)
        assertEquals(Arrays.asList("热门", "电影", "电视剧", "少儿", "喜剧馆"), names);
        // Index 1 is the second name in the list asserted above.
        ColumnsRet.FilmClassBean.FilmClassBean2 movies = columns.getFilmClass().get(1).getFilmClass();
        assertEquals("1", movies.getTreeType());
        assertEquals(301, movies.getFilmClassList().get(0).getFilmClass().getClassId());
        assertEquals(9, movies.getFilmCount());
        // getHotId is read only after onColumns has arrived.
        assertEquals("1", presenter.getHotId());

        presenter.getExitRecommend();
        FilmListRet exit = (FilmListRet) view.await("onExitRecommend")[0];
        assertEquals(5, exit.getFilmList().getFilmList().size());
        assertEquals("城市之光", exit.getFilmList().getFilmList().get(0).getFilmc().getName());
    }
}
