/*
 * Plays fee film 10002 and checks its trial in three steps. After 290 s of looper time there is no
 * buy tip. A Right press leaves the position under 300 s. By 305 s the buy tip shows and the
 * player is paused.
 */
package com.selnolix.mirono.video.jobs.play;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.mirono.player.lib.core.base.BaseMediaPlayer;
import com.mirono.player.lib.core.interfaces.IPlayer;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.VideoPlayer.SelnolixPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A fee film without an order plays in trial: no seeking, and at the preview limit it pauses on the buy screen. */
@RunWith(HostRunner.class)
public class TrialPlayTest {

    @Test
    public void aFeeFilmWithoutOrderPlaysInTrialAndStopsAtThePreviewLimitWithTheBuyScreen() throws Exception {
        SelnolixPlayerActivity player = play(10002).get();
        BaseMediaPlayer media = player.findViewById(R.id.mironoMediaPlayer);
        View buy = player.findViewById(R.id.video_buy_tip_layout);
        // 290 s keeps the film short of the preview limit, so the tip must still be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(290));
        assertEquals(View.GONE, buy.getVisibility());
        // seeking past the limit is locked in trial
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Fails if the one Right press carried playback to 300 s or beyond.
        assertTrue(media.getCurrentPosition() < 300000);
        // The further 15 s brings the total to 305 s, by which point the limit must have acted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals(IPlayer.Status.Pause, media.getCurrentStatus());
    }
}
