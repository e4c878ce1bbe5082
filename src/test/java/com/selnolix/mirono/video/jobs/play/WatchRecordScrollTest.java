/*
 * Fills the local watch history with 20 films over three days and opens the history screen through
 * WatchRecordTest.listed. It then focuses the first film and moves focus four rows down and four
 * rows up. After each run of moves, the focused film with its scaled-up margin must lie within the
 * list. At the end, focus must be back on the first film, with the first date row on screen.
 */
package com.selnolix.mirono.video.jobs.play;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.waitFor;
import static com.selnolix.mirono.video.jobs.play.WatchRecordTest.listed;
import static com.selnolix.mirono.video.jobs.play.WatchRecordTest.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The watch history scrolls the focused film, scaled up, whole onto the screen, and the first film's date row with it. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class WatchRecordScrollTest {

    @Test
    public void theFocusedFilmStaysWholeAndTheFirstRowShowsItsDate() throws Exception {
        DetailPlayTest.main();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Eight records today, seven a day ago and five five days ago make three date groups.
        int[] daysAgo = {0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 5, 5, 5, 5, 5}; // 今天 2 rows, 昨天 2, 三天以前 1
        for (int i = 0; i < daysAgo.length; i++) {
            WatchRecordBean record = new WatchRecordBean();
            record.setAid(String.valueOf(10001 + i));
            record.setTitle("film " + i);
            record.setPlaytime("60");
            record.setImgurl("");
            // Each record is i seconds older again, so within a day the order follows i; record 9
            // is one day and 9 s old.
            record.setWatchtime(format.format(new Date(System.currentTimeMillis() - daysAgo[i] * 86400000L - i * 1000L)));
            VideoApplication.getLiteOrm().save(record);
        }
        // listed sets the shared records activity that the lines below use.
        listed(daysAgo.length);
        RecyclerView list = records.findViewById(R.id.watchrecord_recyclerview);
        // Position 0 is the first date row, so position 1 is the first film.
        waitFor("the first film", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.watchrecord_item_container).requestFocus();
        for (int direction : new int[]{View.FOCUS_DOWN, View.FOCUS_UP}) {
            int code = direction == View.FOCUS_DOWN ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP;
            for (int row = 0; row < 4; row++) {
                View focused = list.findFocus();
                // When the activity leaves the key unhandled, the view root would search for the
                // next focus, so the test does that search itself.
                if (!records.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))) { // then the view root's search
                    focused.focusSearch(direction).requestFocus(direction);
                }
                records.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // the scroll
                // Zeroing the throttle lets the next key through however soon it follows this one.
                ReflectionHelpers.setField(records, "lastMoveFocusTime", 0L); // the screen's up/down throttle
            }
            // the focused film scaled by 1.1 about its centre, in the grid
            View film = list.findFocus();
            Rect box = new Rect(0, 0, film.getWidth(), film.getHeight());
            list.offsetDescendantRectToMyCoords(film, box);
            // Scaled by 1.1 about its centre, the film grows by 5% of its height at the top and at
            // the bottom; a 300 px film grows 15 px each way.
            int grown = Math.round(film.getHeight() * 0.05f);
            assertTrue("the film is whole: " + box, box.top - grown >= 0 && box.bottom + grown <= list.getHeight());
        }
        // Four rows down and four rows up must bring focus back to the first film.
        assertEquals(1, list.getChildAdapterPosition(list.findContainingItemView(list.findFocus())));
        TextView today = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.watchrecord_item_date);
        Rect date = new Rect(0, 0, today.getWidth(), today.getHeight());
        list.offsetDescendantRectToMyCoords(today, date);
        assertEquals("今天", today.getText().toString());
        // The date row must not be scrolled above the list's top.
        assertTrue("今天 is on screen: " + date, date.top >= 0);
    }
}
