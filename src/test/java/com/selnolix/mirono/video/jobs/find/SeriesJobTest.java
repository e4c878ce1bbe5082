package com.selnolix.mirono.video.jobs.find;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Series.view.SeriesAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** Series: a column's tabs and films (as the More tab opens it), then a label of the filter window narrows them. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class SeriesJobTest {

    @Test
    public void aLabelFilterNarrowsTheColumnsFilms() throws Exception {
        Activity main = Find.openMain();
        Activity series = Robolectric.buildActivity(SeriesAllActivity.class, new Intent(main, SeriesAllActivity.class)
                .putExtra(SeriesAllActivity.EXTRA_CLASS_ID, "300").putExtra(SeriesAllActivity.EXTRA_CLASS_NAME, "电影")).setup().get();
        RecyclerView tabs = series.findViewById(R.id.vg_title);
        RecyclerView films = series.findViewById(R.id.rv_series_item);
        // the filter tab, the two sub-columns, the placeholder
        Find.await("the tabs", () -> Find.items(tabs) == 4);
        Find.await("the column's films", () -> Find.items(films) == 9);

        View window = series.findViewById(R.id.floating_window1);
        Find.await("the filter window", () -> {
            tabs.getChildAt(0).performClick();
            return window.getVisibility() == View.VISIBLE;
        });
        Find.await("the unfiltered films", () -> Find.items(films) == 9);
        TextView comedy = null;
        for (View v : window.getFocusables(View.FOCUS_DOWN)) {
            if (v instanceof TextView && "喜剧".equals(((TextView) v).getText().toString())) {
                comedy = (TextView) v;
            }
        }
        assertTrue("the label 喜剧 is offered", comedy != null);
        comedy.requestFocus();
        comedy.performClick();
        Find.await("the films of the label", () -> Find.items(films) == 3);
        Find.await("their titles", () -> Find.texts(films).containsAll(Arrays.asList("城市之光", "一路欢笑", "笑傲人生")));
    }
}
