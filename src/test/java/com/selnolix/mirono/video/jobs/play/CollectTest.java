/*
 * Adds film 10005 to favourites from its detail screen, with a login between the first and second
 * clicks. It then opens CollectActivity twice: the first time to see the one item and clear it
 * through the menu, the second time fresh, to check that the server's list is empty too.
 */
package com.selnolix.mirono.video.jobs.play;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Collect.view.CollectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.detail;
import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.login;
import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Favourites: added on a film's detail, listed in CollectActivity, emptied there by clear-all. */
@RunWith(HostRunner.class)
public class CollectTest {

    /**
     * Each call builds a new activity through full setup, so its list is loaded again.
     */
    private static Activity collect() {
        return Robolectric.buildActivity(CollectActivity.class).setup().get();
    }

    @Test
    public void aFavouriteAddedOnTheDetailShowsInCollectAndClearAllEmptiesIt() throws Exception {
        Activity detail = detail(10005);
        // This click comes before login(detail); the one after login is the click whose result is
        // awaited.
        detail.findViewById(R.id.detail_info_collect).performClick();
        login(detail);
        // The 20 ms of looper time run the work posted by login before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        detail.findViewById(R.id.detail_info_collect).performClick();
        // The detail screen must set result code 7333 once the film is collected.
        waitFor("the result 7333 of a collected film", () -> shadowOf(detail).getResultCode() == 7333);

        Activity collect = collect();
        RecyclerView grid = collect.findViewById(R.id.collect_gridview_content);
        // The adapter stays null until data arrives, hence both checks; exactly one favourite is
        // expected.
        waitFor("the favourite", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, grid.getVisibility());

        collect.findViewById(R.id.collect_menu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // Butter Knife takes one click a frame
        collect.findViewById(R.id.collect_clear).performClick();
        // Clear-all empties the adapter at once, while the empty layout appears later and is
        // awaited.
        assertEquals(0, grid.getAdapter().getItemCount());
        waitFor("the empty list", () -> collect.findViewById(R.id.collect_empty_layout).getVisibility() == View.VISIBLE);

        // A new activity reads the list again from the server, so it only shows empty if the clear
        // reached the server.
        Activity again = collect();
        waitFor("the empty list from the server", () -> again.findViewById(R.id.collect_empty_layout).getVisibility() == View.VISIBLE);
    }
}
