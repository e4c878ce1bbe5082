package com.selnolix.mirono.video.jobs.find;

import android.app.Activity;
import android.content.Intent;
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

import static org.junit.Assert.assertEquals;

/** Search: the recommendations, letters typed on the on-screen keyboard list a title, an unknown word none. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class SearchJobTest {
    private Activity search;

    /** Presses the keyboard key whose number is digit, then the letter button that the key opens. */
    private void type(String digit, int letterButton) {
        ViewGroup keys = search.findViewById(R.id.keyboard);
        for (int i = 0; i < keys.getChildCount(); i++) {
            View key = keys.getChildAt(i);
            if (digit.equals(((TextView) key.findViewById(R.id.num_text)).getText().toString())) {
                key.findViewById(R.id.keyboard_button_item).performClick();
                if (letterButton != 0) {
                    search.findViewById(letterButton).performClick();
                }
                return;
            }
        }
        throw new AssertionError("no key " + digit);
    }

    @Test
    public void typedInitialsListTheTitleAndAnUnknownWordShowsNoResult() throws Exception {
        Activity main = Find.openMain();
        search = Robolectric.buildActivity(SearchActivity.class, new Intent(main, SearchActivity.class)).setup().get();
        Find.await("the recommendations", () -> search.findViewById(R.id.search_init_gridview) != null
                && Find.items(search.findViewById(R.id.search_init_gridview)) == 6);

        type("7", R.id.bottom); // s
        type("5", R.id.right); // l
        assertEquals("sl", ((TextView) search.findViewById(R.id.keyword_input)).getText().toString());
        Find.await("the result", () -> search.findViewById(R.id.search_result_gridview) != null
                && Find.items(search.findViewById(R.id.search_result_gridview)) == 1);
        Find.await("the title shown", () -> Find.texts(search.findViewById(R.id.search_result)).contains("山路"));

        type("c", 0);
        type("7", R.id.center); // q
        Find.await("no result", () -> search.findViewById(R.id.search_no_result).isShown());
        type("7", R.id.center);
        Find.await("no result for qq", () -> search.findViewById(R.id.search_no_result).isShown()
                && Find.texts(search.findViewById(R.id.search_no_result)).toString().contains("qq"));
    }
}
