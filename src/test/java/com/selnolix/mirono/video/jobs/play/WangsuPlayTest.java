/*
 * Opens film 10021 and gives its SDK surface view a surface by hand. It then checks that playback
 * runs through the SDK's player, advances with looper time and reports the film's length. open is
 * used instead of play, since Playing can only come after the surface exists.
 */
package com.selnolix.mirono.video.jobs.play;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.mirono.player.lib.core.base.BaseMediaPlayer;
import com.mirono.player.lib.core.interfaces.IPlayer;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.VideoPlayer.SelnolixPlayerActivity;
import com.vo.sdk.wangsu.WangsuPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.open;
import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A film of the Wangsu provider (cpid 80000006) plays through the player SDK: its own player, its length and position. */
@RunWith(HostRunner.class)
public class WangsuPlayTest {

    @Test
    public void aWangsuFilmPlaysThroughThePlayerSdk() throws Exception {
        SelnolixPlayerActivity player = open(10021).get();
        BaseMediaPlayer media = player.findViewById(R.id.mironoMediaPlayer);
        // The SDK's view is the media player's first child, a ViewGroup that gains children once
        // the SDK has set it up.
        waitFor("the SDK's view", () -> media.getChildAt(0) instanceof ViewGroup && ((ViewGroup) media.getChildAt(0)).getChildCount() > 0);
        // The surface view sits three levels down, each time as the first child; any other nesting
        // fails this cast.
        SurfaceView surface = (SurfaceView) ((ViewGroup) ((ViewGroup) media.getChildAt(0)).getChildAt(0)).getChildAt(0);
        // the device's part: the window gives the SDK's surface view its surface
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Calling surfaceCreated on each registered callback does what the window would do when
        // the surface appears.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        waitFor("the film playing", () -> media.getCurrentStatus() == IPlayer.Status.Playing);
        // mPlayer is read by reflection to see which player implementation the media player chose.
        assertTrue(ReflectionHelpers.getField(media, "mPlayer") instanceof WangsuPlayer);
        int at = media.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // 10 s of looper time must move the position forward by at least 10000 ms.
        assertTrue(media.getCurrentPosition() >= at + 10000);
        // 5400000 ms is 90 minutes, the film's length as the seek bar's maximum.
        assertEquals(5400000, ((SeekBar) player.findViewById(R.id.video_seek_bar)).getMax());
    }
}
