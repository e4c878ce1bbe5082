package com.selnolix.mirono.video.jobs.play;

import android.os.Looper;
import android.view.KeyEvent;

import com.mirono.player.lib.core.base.BaseMediaPlayer;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.VideoPlayer.SelnolixPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.play;
import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Right held on the remote seeks the playing film forward, farther with each repeat, from the key-up. */
@RunWith(HostRunner.class)
public class HeldSeekTest {

    @Test
    public void aHeldRightSeeksForward() throws Exception {
        SelnolixPlayerActivity player = play(10001).get();
        BaseMediaPlayer media = player.findViewById(R.id.mironoMediaPlayer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShadowSystemClock.advanceBy(Duration.ofMillis(10)); // the key comes a moment after the screen's last look at the film
        int at = media.getCurrentPosition();
        // as a remote sends a held key: the first key-down, repeats after 500 ms and then every 50 ms, the key-up
        for (int repeat = 0; repeat <= 10; repeat++) {
            player.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, repeat));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(repeat == 0 ? 500 : 50));
        }
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        waitFor("the seek forward", () -> media.getCurrentPosition() > at + 30000);
    }
}
