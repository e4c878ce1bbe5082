/*
 * Opens the artist screen the way the detail's actors do, after starting the program up to its
 * content config. The test checks the films listed and the focused item's drawing order. It then
 * checks that a film click starts the detail with the film's aid as an int and that a subject
 * click starts that subject's screen. With a null artist id, the list and detail views must stay
 * hidden while an error dialog shows.
 */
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
import com.selnolix.mirono.video.module.Subject.view.SubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Character: an artist and their films (as the detail's actors open it), the focused one drawn over the others, a film
 * opens its detail, a subject (topic) among them opens that subject; a third-party launch without artist_id
 * (JumpLoadingActivity hands on a null "artistid") ends in the error dialog.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class CharacterJobTest {

    @Test
    public void anArtistListsTheirFilmsAndOneOpensItsDetail() throws Exception {
        Activity artist = artist("901");
        ViewGroup films = artist.findViewById(R.id.character_recyclerView);
        // Artist 901 is expected to have five films in the adapter.
        Find.await("the artist's films", () -> Find.items(films) == 5);
        Find.await("artist and titles", () -> Find.texts(artist.getWindow().getDecorView())
                .containsAll(Arrays.asList("李明", "Li Ming", "山路", "快递英雄", "极速追击", "长安月", "夜行者")));
        // the focused film, scaled up, is drawn last, over its neighbours
        films.getChildAt(1).findViewById(R.id.character_item_container).requestFocus();
        // The method is protected on ViewGroup, so it is called by reflection.
        assertTrue(ReflectionHelpers.callInstanceMethod(films, "isChildrenDrawingOrderEnabled"));
        // The last drawing slot must map to child 1, the focused one. With five children, slot 4
        // draws child 1, so it is painted over its neighbours.
        assertEquals(1, films.getChildDrawingOrder(films.getChildCount() - 1));

        films.getChildAt(0).findViewById(R.id.character_item_container).performClick();
        // getNextStartedActivity returns the intent the click started.
        Intent detail = shadowOf(artist).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first film's aid arrives as an int extra, and a missing extra would read as the
        // default 0.
        assertEquals(10001, detail.getIntExtra("EXTRA_AID", 0));
    }

    @Test
    public void aSubjectInTheArtistsListOpensThatSubject() throws Exception {
        Activity artist = artist("903");
        ViewGroup films = artist.findViewById(R.id.character_recyclerView);
        Find.await("the director's subject", () -> Find.texts(films).contains("动作大片精选"));
        // Every child is scanned, and the one whose texts include the subject name is clicked.
        for (int i = 0; i < films.getChildCount(); i++) {
            if (Find.texts(films.getChildAt(i)).contains("动作大片精选")) {
                films.getChildAt(i).findViewById(R.id.character_item_container).performClick();
            }
        }
        Intent started = shadowOf(artist).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), started.getComponent().getClassName());
        // The captured intent is replayed to build the subject screen, which must load that
        // subject's films.
        Activity subject = Robolectric.buildActivity(SubjectActivity.class, started).setup().get();
        Find.await("the subject's films", () -> Find.texts(subject.getWindow().getDecorView())
                .containsAll(Arrays.asList("专题: 动作大片精选", "山路", "夜行者")));
    }

    @Test
    public void aLaunchWithoutArtistIdShowsTheErrorDialog() throws Exception {
        // The extra is put with a null value, as a launch without artist_id hands it on.
        Activity artist = artist(null);
        Find.await("the error dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
        // Neither the list nor the detail area may be visible once the error dialog is up.
        assertNotEquals(View.VISIBLE, artist.findViewById(R.id.character_recyclerView).getVisibility());
        assertNotEquals(View.VISIBLE, artist.findViewById(R.id.character_detail).getVisibility());
    }

    /** The main screen as the program starts it, then the artist's screen as the detail's actors open it. */
    private static Activity artist(String artistId) throws Exception {
        // Find.openMain returns only after the content config has arrived, so the artist screen
        // starts with it present.
        Activity main = Find.openMain();
        return Robolectric.buildActivity(CharacterActivity.class,
                new Intent(main, CharacterActivity.class).putExtra(CharacterActivity.EXTER_STR_ARTIST_ID, artistId)).setup().get();
    }
}
