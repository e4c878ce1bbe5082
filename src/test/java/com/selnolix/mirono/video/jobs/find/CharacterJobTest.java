package com.selnolix.mirono.video.jobs.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Character.view.CharacterActivity;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Character: an artist and their films (as the detail's actors open it), a film opens its detail; a third-party
 * launch without artist_id (JumpLoadingActivity hands on a null "artistid") ends in the error dialog.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class CharacterJobTest {

    @Test
    public void anArtistListsTheirFilmsAndOneOpensItsDetail() throws Exception {
        Activity main = Find.openMain();
        Activity artist = Robolectric.buildActivity(CharacterActivity.class,
                new Intent(main, CharacterActivity.class).putExtra(CharacterActivity.EXTER_STR_ARTIST_ID, "901")).setup().get();
        ViewGroup films = artist.findViewById(R.id.character_recyclerView);
        Find.await("the artist's films", () -> Find.items(films) == 5);
        Find.await("artist and titles", () -> Find.texts(artist.getWindow().getDecorView())
                .containsAll(Arrays.asList("李明", "Li Ming", "山路", "快递英雄", "极速追击", "长安月", "夜行者")));

        films.getChildAt(0).findViewById(R.id.character_item_container).performClick();
        Intent detail = shadowOf(artist).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(10001, detail.getIntExtra("EXTRA_AID", 0));
    }

    @Test
    public void aLaunchWithoutArtistIdShowsTheErrorDialog() throws Exception {
        Activity main = Find.openMain();
        Activity artist = Robolectric.buildActivity(CharacterActivity.class,
                new Intent(main, CharacterActivity.class).putExtra(CharacterActivity.EXTER_STR_ARTIST_ID, (String) null)).setup().get();
        Find.await("the error dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
        assertNotEquals(View.VISIBLE, artist.findViewById(R.id.character_recyclerView).getVisibility());
        assertNotEquals(View.VISIBLE, artist.findViewById(R.id.character_detail).getVisibility());
    }
}
