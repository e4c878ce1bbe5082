package com.selnolix.mirono.video.jobs.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Search.view.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search: the recommendations, letters typed with the remote on the on-screen keyboard list a title, an unknown word none. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class SearchJobTest {
    private Activity search;

    /**
     * Focuses the keyboard key whose number is digit and presses OK on it, then the key that reaches the letter in
     * the popup (OK for its centre, an arrow for a side; 0: the key has no popup), as the remote does.
     */
    private void type(String digit, int letterKey) {
        ViewGroup keys = search.findViewById(R.id.keyboard);
        for (int i = 0; i < keys.getChildCount(); i++) {
            View key = keys.getChildAt(i);
            if (digit.equals(((TextView) key.findViewById(R.id.num_text)).getText().toString())) {
                key.findViewById(R.id.keyboard_button_item).requestFocus();
                press(KeyEvent.KEYCODE_DPAD_CENTER);
                if (letterKey != 0) {
                    press(letterKey);
                }
                return;
            }
        }
        throw new AssertionError("no key " + digit);
    }

    /** A key as the view root handles it: the window first, then an unhandled arrow moves the focus. */
    private void press(int code) {
        boolean handled = search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        int direction = code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT
                ? View.FOCUS_RIGHT : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
        View focused = search.getWindow().getDecorView().findFocus();
        if (!handled && direction != 0 && focused != null && focused.focusSearch(direction) != null) {
            focused.focusSearch(direction).requestFocus(direction);
        }
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // a focused side letter types after 300 ms
    }

    @Test
    public void typedInitialsListTheTitleAndAnUnknownWordShowsNoResult() throws Exception {
        Activity main = Find.openMain();
        search = Robolectric.buildActivity(SearchActivity.class, new Intent(main, SearchActivity.class)).setup().get();
        Find.await("the recommendations", () -> search.findViewById(R.id.search_init_gridview) != null
                && Find.items(search.findViewById(R.id.search_init_gridview)) == 6);

        type("5", KeyEvent.KEYCODE_DPAD_CENTER); // k, the popup's centre
        type("3", KeyEvent.KEYCODE_DPAD_LEFT); // d, its left
        type("9", KeyEvent.KEYCODE_DPAD_RIGHT); // y, its right
        assertEquals("kdy", ((TextView) search.findViewById(R.id.keyword_input)).getText().toString());
        Find.await("the result", () -> search.findViewById(R.id.search_result_gridview) != null
                && Find.items(search.findViewById(R.id.search_result_gridview)) == 1);
        Find.await("the title shown", () -> Find.texts(search.findViewById(R.id.search_result)).contains("快递英雄"));

        type("c", 0);
        type("7", KeyEvent.KEYCODE_DPAD_CENTER); // q
        Find.await("no result", () -> search.findViewById(R.id.search_no_result).isShown());
        type("7", KeyEvent.KEYCODE_DPAD_CENTER);
        Find.await("no result for qq", () -> search.findViewById(R.id.search_no_result).isShown()
                && Find.texts(search.findViewById(R.id.search_no_result)).toString().contains("qq"));
    }
}
