package com.selnolix.mirono.video.jobs.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Main.fragment.Hot.HotFragment;
import com.selnolix.mirono.video.module.Main.fragment.My.MyFragment;
import com.selnolix.mirono.video.module.Main.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static com.selnolix.mirono.video.jobs.main.MainJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Job 3 on the 热门 page: Up from a poster below goes to the poster above it, Up from the top row to 热门's own tab;
 * on the 我的 page, Up from each top tile goes to 我的 and keeps the page.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class HotUpJobTest {
    @Test
    public void upFromATopRowFocusesItsPagesTab() throws Exception {
        device();
        MainActivity activity = startMain().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        await("the first poster focused", () -> ((HotFragment) page(pager, 1)).getFirstView() == focus(activity));

        move(activity, View.FOCUS_RIGHT);
        View top = focus(activity);
        move(activity, View.FOCUS_DOWN);
        move(activity, View.FOCUS_UP);
        assertSame(top, focus(activity));
        move(activity, View.FOCUS_UP);
        assertEquals(R.id.tab_1, focus(activity).getId());
        assertEquals(1, pager.getCurrentItem());

        move(activity, View.FOCUS_LEFT);
        assertEquals(R.id.tab_my, focus(activity).getId());
        await("the 我的 page in place", () -> {
            pager.computeScroll(); // the page's scroll, as each frame runs it
            return pager.getCurrentItem() == 0 && pager.getScrollX() == 0;
        });
        for (int tile : new int[]{R.id.user_layout, R.id.collect_layout, R.id.record_layout, R.id.order_layout}) {
            MyFragment.getMyFragment().getView().findViewById(tile).requestFocus();
            move(activity, View.FOCUS_UP);
            assertEquals(R.id.tab_my, focus(activity).getId());
            assertEquals(0, pager.getCurrentItem());
        }
    }
}
