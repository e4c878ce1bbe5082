/*
 * Opens a topic's screen with its aid as a string extra, waits for its four films and the titles
 * shown, then clicks the first film. That film must start the detail screen with aid 10001 as an
 * int extra.
 */
package com.selnolix.mirono.video.jobs.find;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;
import com.selnolix.mirono.video.module.Subject.view.SubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Subject: the films of a topic (as SubjectActivity.actionStart opens it), a film opens its detail. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class SubjectJobTest {

    @Test
    public void aSubjectListsItsFilmsAndOneOpensItsDetail() throws Exception {
        Activity main = Find.openMain();
        // The topic's aid is passed as the string 10020, while the detail below receives its
        // film's aid as an int.
        Activity subject = Robolectric.buildActivity(SubjectActivity.class,
                new Intent(main, SubjectActivity.class).putExtra(SubjectActivity.EXTRA_AID, "10020")).setup().get();
        ViewGroup films = subject.findViewById(R.id.subject_recyclerview);
        // The adapter must report four films before the titles are checked.
        Find.await("the topic's films", () -> Find.items(films) == 4);
        Find.await("their titles", () -> Find.texts(subject.getWindow().getDecorView())
                .containsAll(Arrays.asList("专题: 动作大片精选", "山路", "快递英雄", "极速追击", "夜行者")));

        films.getChildAt(0).findViewById(R.id.subject_item).performClick();
        Intent detail = shadowOf(subject).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The int extra's default of 0 would fail this check if the aid were missing.
        assertEquals(10001, detail.getIntExtra("EXTRA_AID", 0));
    }
}
