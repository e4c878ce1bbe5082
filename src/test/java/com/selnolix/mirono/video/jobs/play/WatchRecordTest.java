package com.selnolix.mirono.video.jobs.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.VideoPlayer.SelnolixPlayerActivity;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;
import com.selnolix.mirono.video.module.WatchRecord.view.WatchRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.detail;
import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.login;
import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.play;
import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A film played and left appears in WatchRecordActivity: kept on the box (LiteOrm) without login, online with it; a
 * trial keeps the place where it was left.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class WatchRecordTest {

    static Activity records;

    private static void playAndLeave(int aid) throws Exception {
        ActivityController<SelnolixPlayerActivity> player = play(aid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // back closes the control bar, then asks once more, then leaves
        waitFor("the player closed", () -> {
            player.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            player.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return player.get().isFinishing();
        });
        player.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The films the watch history lists, once it lists count. */
    static List<String> listed(int count) throws Exception {
        records = Robolectric.buildActivity(WatchRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.watchrecord_recyclerview);
        List<String> aids = new ArrayList<>();
        waitFor(count + " records", () -> {
            aids.clear();
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                Method getItem = adapter.getClass().getMethod("getItem", int.class); // a date row or a record
                getItem.setAccessible(true);
                Object item = getItem.invoke(adapter, i);
                if (item instanceof WatchRecordBean) {
                    aids.add(((WatchRecordBean) item).getAid());
                }
            }
            return aids.size() >= count;
        });
        return aids;
    }

    @Test
    public void aPlayedFilmAppearsInTheWatchHistoryOfflineAndOnline() throws Exception {
        playAndLeave(10001);
        assertEquals("[10001]", listed(1).toString());
        // OK on the record (after its date row) plays the film again
        RecyclerView list = records.findViewById(R.id.watchrecord_recyclerview);
        waitFor("the record shown", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.watchrecord_item_container).performClick();
        assertEquals(SelnolixPlayerActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());

        // a fee film's trial, left before its limit, keeps its place (in seconds), not the film's start
        playAndLeave(10002);
        String playtime = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.selnolix.mirono.video.BROADCAST.HISTORY".equals(sent.getAction())) {
                playtime = sent.getStringExtra("playtime");
            }
        }
        assertTrue(playtime, Integer.parseInt(playtime) >= 55); // about the minute it played

        Activity detail = detail(10005);
        detail.findViewById(R.id.detail_info_collect).performClick(); // the login gate
        login(detail);
        playAndLeave(10005);
        assertEquals("[10005]", listed(1).toString());
    }
}
