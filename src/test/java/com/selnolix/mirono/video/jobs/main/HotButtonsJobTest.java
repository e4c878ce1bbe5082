/*
 * Saves a watch record to the app's LiteOrm database before MainActivity starts, so the Hot page
 * shows it as the last watched film. It then moves the D-pad from the first poster to the two
 * buttons on its left and presses OK on each. MainJobs supplies the device, the start through the
 * splash, the moves and the lookup of started screens.
 */
package com.selnolix.mirono.video.jobs.main;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Main.fragment.Hot.HotFragment;
import com.selnolix.mirono.video.module.Main.view.MainActivity;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static com.selnolix.mirono.video.jobs.main.MainJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 3, the Hot tab's two buttons: the last watched tile plays that film, 观看历史 opens the watch history. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class HotButtonsJobTest {
    @Test
    public void theLastWatchedTilePlaysTheFilmAndTheHistoryButtonOpensTheHistory() throws Exception {
        // device() must come first: with no active network the splash shows its no-network tip
        // instead of closing, and startMain() would time out waiting for it.
        device();
        // the record the player keeps on the box (no login) after a film was watched
        WatchRecordBean record = new WatchRecordBean();
        record.setAid("10001");
        record.setSid("1");
        record.setMsid("1000101");
        record.setMid("10001011");
        record.setMtype("0");
        record.setTitle("山路");
        record.setPlaytime("60");
        record.setWatchtime(String.valueOf(System.currentTimeMillis()));
        // The record has to be stored before startMain(), because the await below expects its
        // title 山路 in last_video_name2.
        VideoApplication.getLiteOrm().save(record);
        MainActivity activity = startMain().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        TextView lastName = activity.findViewById(R.id.last_video_name2);
        // Both parts are awaited because content loads on real threads; the focus part makes sure
        // the first Left starts from the first poster.
        await("the last watched film, the first poster focused", () -> "山路".equals(lastName.getText().toString())
                && ((HotFragment) page(pager, 1)).getFirstView() == focus(activity));

        move(activity, View.FOCUS_LEFT);
        assertEquals(R.id.layout_1, focus(activity).getId());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // started() drops every started intent up to the match, so the player lookup below only
        // sees screens started after this point.
        assertNotNull(started("WatchRecordActivity"));

        move(activity, View.FOCUS_DOWN);
        assertEquals(R.id.layout_2, focus(activity).getId());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The aid saved as the text "10001" must arrive as an int extra; the default 0 makes a
        // missing extra fail the equality instead of throwing.
        assertEquals(10001, started("SelnolixPlayerActivity").getIntExtra("EXTRA_AID", 0));
    }
}
