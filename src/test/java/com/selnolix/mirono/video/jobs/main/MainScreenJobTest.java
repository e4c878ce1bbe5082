/*
 * Runs two tests on a started main screen. The first waits for MainActivity to hold its exit
 * recommendations, then uses Back and the overlay's two buttons, checking the first poster's title
 * and the saved LOGOUT_TIME. The second moves the D-pad from Hot's first poster across the tabs,
 * checking that the pager follows, and clicks VIP. It then steps down into the 4K and More pages
 * and checks which screens their items start, with which extras.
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
 * Job 3 on the main screen: the exit overlay (Back, the recommended posters, stay, quit saving LOGOUT_TIME), D-pad
 * focus between posters and tabs (the pager follows the tab), the VIP button (login first), the 4K and More items.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class MainScreenJobTest {
    /**
     * Each test needs the wifi and memory in place before startMain(), or the splash never closes.
     */
    @Before
    public void setUp() {
        device();
    }

    @Test
    public void backShowsTheExitOverlayAndQuitSavesTheLogoutTime() throws Exception {
        MainActivity activity = startMain().get();
        // The expected title comes from the same content endpoint, read here on its own.
        FilmListRet recommend = content("filmlist4_recommend_exit_watch?opc=1", FilmListRet.class);
        // recommendRet is private and read by reflection; it fills in from the network, and the
        // poster title check below needs it loaded.
        await("the exit recommendations", () -> ReflectionHelpers.getField(activity, "recommendRet") != null);

        // Back goes through key(), since it has no focus search to fall back on.
        key(activity, KeyEvent.KEYCODE_BACK);
        View overlay = activity.findViewById(R.id.exit_tip_root);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        MainPosterView poster = activity.findViewById(R.id.exit_poster_1);
        assertEquals(recommend.getFilmList().getFilmList().get(0).getFilmc().getName(),
                ((TextView) poster.findViewById(R.id.poster_left_text_1)).getText().toString());
        // Staying hides the overlay and must leave the activity running.
        activity.findViewById(R.id.no_exit_btn).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(activity.isFinishing());

        // A second Back shows the overlay again, so hiding it does not disable it.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        activity.findViewById(R.id.exit_btn).performClick();
        assertTrue(activity.isFinishing());
        // With no saved value the default "" makes parse throw ParseException, which fails the
        // test.
        String saved = (String) SPUtils.get(activity, "LOGOUT_TIME", "");
        // The format has only whole seconds, so a value saved just now can already be up to 999 ms
        // behind.
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(saved).getTime();
        // Passes when the saved time is within 60 s of now, e.g. saved 12:00:00 and checked at
        // 12:00:30.
        assertTrue(saved, Math.abs(System.currentTimeMillis() - at) < 60000);
    }

    @Test
    public void dpadMovesBetweenPostersAndTabsAndVipOpensLoginFirst() throws Exception {
        MainActivity activity = startMain().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Checked right after startMain() with no await, so the first poster must already hold
        // focus by then.
        assertEquals(((HotFragment) page(pager, 1)).getFirstView(), focus(activity));
        move(activity, View.FOCUS_UP);
        assertEquals(R.id.tab_1, focus(activity).getId());
        move(activity, View.FOCUS_RIGHT);
        assertEquals(R.id.tab_2, focus(activity).getId());
        // Focusing tab_2 alone must switch the pager to page 2.
        assertEquals(2, pager.getCurrentItem());
        // Two Lefts go tab_2 → tab_1 → tab_my; move() clears the throttle between them, so both
        // count.
        move(activity, View.FOCUS_LEFT);
        move(activity, View.FOCUS_LEFT);
        assertEquals(R.id.tab_my, focus(activity).getId());
        assertEquals(0, pager.getCurrentItem());

        // With no one logged in, VIP must start the login screen before anything else.
        activity.findViewById(R.id.vip_layout).performClick();
        assertNotNull(started("LoginActivity"));

        // the 4K and More pages: their items take the focus and open their screens
        await("the 4K posters", () -> ((HDR4KHorizontalFragment) page(pager, 2)).getFirstView() != null);
        // Focus is put on tab_2 directly, since earlier steps left it elsewhere.
        activity.findViewById(R.id.tab_2).requestFocus();
        move(activity, View.FOCUS_DOWN);
        assertEquals(R.id.hdr4k_item_root, focus(activity).getId());
        focus(activity).performClick();
        // started() skips anything queued before, such as the login screen.
        assertNotNull(started("DetailActivity"));

        // The loop keeps the last column with tree type "2"; with none, more stays null.
        String more = null;
        for (ColumnsRet.FilmClassBean column : content("filmlist4_getcolumnlist?treeid=0", ColumnsRet.class).getFilmClass()) {
            if ("2".equals(column.getFilmClass().getTreeType())) {
                more = String.valueOf(column.getFilmClass().getClassId());
            }
        }
        // Down from tab_all must land on a More item, whose click passes that column's id as text
        // in EXTRA_CLASS_ID.
        activity.findViewById(R.id.tab_all).requestFocus();
        move(activity, View.FOCUS_DOWN);
        assertEquals(R.id.more_root_item, focus(activity).getId());
        focus(activity).performClick();
        assertEquals(more, started("SeriesAllActivity").getStringExtra("EXTRA_CLASS_ID"));
    }
}
