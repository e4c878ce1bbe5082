package com.selnolix.mirono.video.jobs.find;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.jobs.entry.NoUpgradeRunner;
import com.selnolix.mirono.video.module.Series.view.SeriesAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;

/**
 * Series: a column's tabs and films (as the More tab opens it), then a label of the filter window narrows them; a
 * column's pages keep their order when it is shown again. On a copy of the stand-ins' data (NoUpgradeRunner).
 */
@RunWith(NoUpgradeRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class SeriesJobTest {

    @Test
    public void aLabelFilterNarrowsTheColumnsFilms() throws Exception {
        Activity series = movies();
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

    @Test
    public void aColumnShowsItsPagesInOrderWhenComingBack() throws Exception {
        // the sub-column 动作 (301) gets 100 more films after its own: two pages of 100
        Path catalogue = StandInServer.dataDir().toPath().resolve("catalogue.json");
        byte[] before = Files.readAllBytes(catalogue);
        JsonObject c = new JsonParser().parse(new String(before, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray more = c.getAsJsonArray("films");
        for (int i = 0; i < 100; i++) {
            JsonObject film = more.get(0).getAsJsonObject().deepCopy();
            film.addProperty("aid", 30000 + i);
            film.addProperty("name", "动作片" + i);
            film.add("classes", new JsonParser().parse("[301]"));
            more.add(film);
        }
        Files.write(catalogue, c.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Activity series = movies();
            RecyclerView tabs = series.findViewById(R.id.vg_title);
            RecyclerView films = series.findViewById(R.id.rv_series_item);
            Find.await("the tabs", () -> Find.items(tabs) == 4);
            tabs.getChildAt(1).requestFocus();
            Find.await("the first page of 动作", () -> Find.items(films) == 100);
            films.scrollToPosition(90); // down the grid: the tenth film from the end asks for the next page
            Find.await("its second page", () -> Find.items(films) == 104);

            tabs.getChildAt(2).requestFocus();
            Find.await("the films of 喜剧", () -> Find.items(films) == 5);
            tabs.getChildAt(1).requestFocus();
            Find.await("动作 again, page 1 first", () -> Find.items(films) == 104 && films.getLayoutManager()
                    .findViewByPosition(0) != null && Find.texts(films.getLayoutManager().findViewByPosition(0)).contains("山路"));
        } finally {
            Files.write(catalogue, before);
        }
    }

    /** The main screen as the program starts it, then the column 电影 as the More tab opens it. */
    private static Activity movies() throws Exception {
        Activity main = Find.openMain();
        return Robolectric.buildActivity(SeriesAllActivity.class, new Intent(main, SeriesAllActivity.class)
                .putExtra(SeriesAllActivity.EXTRA_CLASS_ID, "300").putExtra(SeriesAllActivity.EXTRA_CLASS_NAME, "电影")).setup().get();
    }
}
