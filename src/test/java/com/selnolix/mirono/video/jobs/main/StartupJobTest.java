/*
 * Runs the program from its start. It waits for the application's SDK init and checks each content
 * key's URL, then starts the main screen. The pager and tab titles are compared with the columns
 * read from the content server. Hot's first posters are compared with that column's film list, and
 * the first poster is clicked.
 */
package com.selnolix.mirono.video.jobs.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.module.Main.fragment.Common.CommonFragment;
import com.selnolix.mirono.video.module.Main.fragment.HDR4K.HDR4KHorizontalFragment;
import com.selnolix.mirono.video.module.Main.fragment.Hot.HotFragment;
import com.selnolix.mirono.video.module.Main.fragment.More.MoreFragment;
import com.selnolix.mirono.video.module.Main.fragment.My.MyFragment;
import com.selnolix.mirono.video.module.Main.view.MainActivity;
import com.selnolix.mirono.video.module.Splash.SplashActivity;
import com.selnolix.mirono.video.module.Splash.bean.InitSDKEvent;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.SystemUtils;
import com.selnolix.mirono.video.widget.MainPosterView.MainPosterView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static com.selnolix.mirono.video.jobs.main.MainJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1-3 from the program's start: VideoApplication and the SDK init (the 17 content URLs cached, the sticky
 * InitSDKEvent), the splash's config, the main screen's tabs from the stand-in's columns, the Hot tab's films and a
 * poster opening its film.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class StartupJobTest {
    /**
     * Every key must resolve to a URL containing /content/ plus the key, e.g. filmlist4_getconfig
     * to …/content/filmlist4_getconfig.
     */
    private static final String[] CONTENT_KEYS = {"filmlist4_getcolumnlist", "filmlist4_getfilmlist",
            "filmlist4_getmovielist", "filmlist4_getfilminfo", "filmlist4_getpfilmlist", "filmlist4_getcolumn_labels",
            "filmlist4_getfilmlist_corner", "filmlist4_getartist", "filmlist4_key_search_text",
            "filmlist4_key_search_type", "filmlist4_recommend_personal", "filmlist4_recommend_relate",
            "filmlist4_hotlist", "filmlist4_recommend_search", "filmlist4_getconfig",
            "filmlist4_recommend_exit_watch", "filmlist4_key_search_artist"};

    @Before
    public void setUp() {
        // Wifi and memory must be set before startMain(), or the splash never closes.
        device();
    }

    @Test
    public void startupBuildsTheTabsFromTheColumnsAndHotShowsItsFilms() throws Exception {
        // The event is sticky, so it can be read on the default EventBus long after it was posted;
        // the await covers an init still running.
        await("the SDK init", () -> EventBus.getDefault().getStickyEvent(InitSDKEvent.class) != null);
        assertTrue(EventBus.getDefault().getStickyEvent(InitSDKEvent.class).isSuccess());
        for (String key : CONTENT_KEYS) {
            // Only the path is checked, so the host may be anything.
            assertTrue(key, AppConfig.getInstance().getMironoDynamicURL(key).contains("/content/" + key));
        }
        MainActivity activity = startMain().get();
        // The config must be there once the splash has closed.
        assertNotNull(AppConfig.getInstance().getMironoConfig());

        List<String> columns = new ArrayList<>();
        for (ColumnsRet.FilmClassBean column : content("filmlist4_getcolumnlist?treeid=0", ColumnsRet.class).getFilmClass()) {
            // Only columns of tree type "1" become tabs, kept in their server order.
            if ("1".equals(column.getFilmClass().getTreeType())) {
                columns.add(column.getFilmClass().getClassName());
            }
        }
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Two pages more than the columns: page 0 is 我的 and the last is More. With 5 columns there
        // are 7 pages: 0 My, 1 to 5 the columns, 6 More.
        assertEquals(columns.size() + 2, pager.getAdapter().getCount());
        List<String> tabs = new ArrayList<>();
        // Tab i shows column i, with text ids tab_1_text up to tab_n_text.
        for (int i = 1; i <= columns.size(); i++) {
            tabs.add(((TextView) activity.findViewById(tabText(i))).getText().toString());
        }
        assertEquals(columns, tabs);
        assertTrue(page(pager, 0) instanceof MyFragment);
        assertTrue(page(pager, 1) instanceof HotFragment);
        assertTrue(page(pager, 2) instanceof HDR4KHorizontalFragment);
        // Page 3 is only a CommonFragment with at least 3 columns; with 2, page 3 would be More
        // and this fails.
        assertTrue(page(pager, 3) instanceof CommonFragment);
        assertTrue(page(pager, columns.size() + 1) instanceof MoreFragment);
        // The pager starts on Hot, not on 我的 at page 0.
        assertEquals(1, pager.getCurrentItem());

        // the Hot tab: the column's films on its posters; a poster opens its film
        HotFragment hot = (HotFragment) page(pager, 1);
        // The Hot fragment's class id picks the column, with up to 20 films asked for.
        List<FilmListRet.FilmListBean.FilmListBean1> films = content("filmlist4_getfilmlist?treeid=" + hot.getClassId()
                + "&pagesize=20", FilmListRet.class).getFilmList().getFilmList();
        // An empty list would leave the poster loop and get(0) below with nothing to check.
        assertFalse(films.isEmpty());
        MainPosterView first = hot.getView().findViewById(R.id.poster_1);
        // A nonzero aid on the first poster marks the posters as filled.
        await("the Hot posters", () -> first.getAid() != 0);
        // Checks the first min(n, 12) posters: with 20 films poster_1 to poster_12, with 5 films
        // poster_1 to poster_5.
        for (int i = 0; i < Math.min(films.size(), 12); i++) {
            MainPosterView poster = hot.getView().findViewById(poster(i + 1));
            assertEquals(films.get(i).getFilmc().getAid(), poster.getAid());
            assertEquals(films.get(i).getFilmc().getName(),
                    ((TextView) poster.findViewById(R.id.poster_left_text_1)).getText().toString());
        }
        first.performClick();
        // A film of atype 2 opens SubjectActivity; any other type opens DetailActivity.
        Intent detail = started(films.get(0).getFilmc().getAtype() == 2 ? "SubjectActivity" : "DetailActivity");
        // Both sides go through String.valueOf, so the extra matches the aid's text whether it was
        // put as a number or as a String.
        assertEquals(String.valueOf(films.get(0).getFilmc().getAid()), String.valueOf(detail.getExtras().get("EXTRA_AID")));
    }
}
