/*
 * Starts the player for film 10003 through DetailPlayTest.play, then moves the main looper's clock
 * 305 s, after which the buy tip must be visible. OK on it must start the package order screen
 * with the film's product id. Nothing waits on real time: idleFor runs every post due in those 305
 * s at once.
 */
package com.selnolix.mirono.video.jobs.play;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Order.view.OrderPakageActivity;
import com.selnolix.mirono.video.module.VideoPlayer.SelnolixPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.play;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** OK on the player's buy screen opens the purchase page of the film's corner: 3 (package) -> the package order. */
@RunWith(HostRunner.class)
public class BuyRoutingTest {

    @Test
    public void okOnTheBuyScreenOfAPackageFilmOpensThePackageOrderOfItsProduct() throws Exception {
        SelnolixPlayerActivity player = play(10003).get(); // corner 3, a series in the package 3001
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(305));
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_buy_tip_layout).getVisibility());
        // The OK key goes straight to the player as a DOWN and UP pair.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // Only the player's own queue is read; its next started screen must be the order.
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(OrderPakageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3001", next.getStringExtra(OrderPakageActivity.EXTRA_ORDER_PID));
    }
}
