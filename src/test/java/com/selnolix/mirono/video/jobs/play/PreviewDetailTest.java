/*
 * Opens the detail screen in template 2 and checks two things: OK on the focused play button lets
 * the preview player fill the screen, and Back returns it to its docked width. Keys go in as
 * down/up pairs, and each assertion follows its key with no looper idling, so the layout must
 * change within the key handling.
 */
package com.selnolix.mirono.video.jobs.play;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.main;
import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.waitFor;
import static org.junit.Assert.assertEquals;

/** The preview detail (template 2): OK on 全屏播放 puts its player over the whole screen, Back docks it again. */
@RunWith(HostRunner.class)
public class PreviewDetailTest {

    /**
     * Sends a whole press, key-down then key-up, since the screen may act on either.
     */
    private static void press(DetailActivity detail, int key) {
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    @Test
    public void okOnFullScreenPlayFillsTheScreenWithThePreviewAndBackDocksIt() throws Exception {
        main();
        // The template extra "2" selects the preview layout with the docked video view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(DetailActivity.EXTRA_INT_AID, 10001).putExtra(DetailActivity.EXTRA_STR_TEMPLATE, "2");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        View play = detail.findViewById(R.id.detail_info_play);
        View video = detail.findViewById(R.id.detail_video_view);
        // OK acts on the focused view, so the press waits until the play button holds focus.
        waitFor("the full-screen button focused", play::isFocused);
        press(detail, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, detail.findViewById(R.id.detail_main_content).getVisibility());
        assertEquals(View.VISIBLE, video.getVisibility());
        // -1 is the value of MATCH_PARENT, so the video spans its parent's width.
        assertEquals(-1, video.getLayoutParams().width); // MATCH_PARENT
        press(detail, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_main_content).getVisibility());
        // Once docked again, the width must equal the w_714 dimension in pixels.
        assertEquals(detail.getResources().getDimensionPixelSize(R.dimen.w_714), video.getLayoutParams().width);
    }
}
