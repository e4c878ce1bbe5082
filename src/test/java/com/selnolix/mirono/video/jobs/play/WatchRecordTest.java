package com.selnolix.mirono.video.jobs.play;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.VideoPlayer.SelnolixPlayerActivity;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;
import com.selnolix.mirono.video.module.WatchRecord.view.WatchRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.detail;
import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.login;
import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.play;
import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A film played and left appears in WatchRecordActivity: kept on the box (LiteOrm) without login, online with it. The
 * grid scrolls the focused film, scaled up, whole onto the screen, and the first film's date row with it.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class WatchRecordTest {

    private static Activity records;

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
    private static List<String> listed(int count) throws Exception {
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

        Activity detail = detail(10005);
        detail.findViewById(R.id.detail_info_collect).performClick(); // the login gate
        login(detail);
        playAndLeave(10005);
        assertEquals("[10005]", listed(1).toString());
    }

    @Test
    public void theFocusedFilmStaysWholeAndTheFirstRowShowsItsDate() throws Exception {
        DetailPlayTest.main();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int[] daysAgo = {0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 5, 5, 5, 5, 5}; // 今天 2 rows, 昨天 2, 三天以前 1
        for (int i = 0; i < daysAgo.length; i++) {
            WatchRecordBean record = new WatchRecordBean();
            record.setAid(String.valueOf(10001 + i));
            record.setTitle("film " + i);
            record.setPlaytime("60");
            record.setImgurl("");
            record.setWatchtime(format.format(new Date(System.currentTimeMillis() - daysAgo[i] * 86400000L - i * 1000L)));
            VideoApplication.getLiteOrm().save(record);
        }
        listed(daysAgo.length);
        RecyclerView list = records.findViewById(R.id.watchrecord_recyclerview);
        waitFor("the first film", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.watchrecord_item_container).requestFocus();
        for (int direction : new int[]{View.FOCUS_DOWN, View.FOCUS_UP}) {
            for (int row = 0; row < 4; row++) {
                int code = direction == View.FOCUS_DOWN ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP;
                View focused = list.findFocus();
                if (!records.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))) { // then the view root's search
                    focused.focusSearch(direction).requestFocus(direction);
                }
                records.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // the scroll
                ReflectionHelpers.setField(records, "lastMoveFocusTime", 0L); // the screen's up/down throttle
            }
            // the focused film scaled by 1.1 about its centre, in the grid
            View film = list.findFocus();
            Rect box = new Rect(0, 0, film.getWidth(), film.getHeight());
            list.offsetDescendantRectToMyCoords(film, box);
            int grown = Math.round(film.getHeight() * 0.05f);
            assertTrue("the film is whole: " + box, box.top - grown >= 0 && box.bottom + grown <= list.getHeight());
        }
        assertEquals(1, list.getChildAdapterPosition(list.findContainingItemView(list.findFocus())));
        TextView today = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.watchrecord_item_date);
        Rect date = new Rect(0, 0, today.getWidth(), today.getHeight());
        list.offsetDescendantRectToMyCoords(today, date);
        assertEquals("今天", today.getText().toString());
        assertTrue("今天 is on screen: " + date, date.top >= 0);
    }
}
