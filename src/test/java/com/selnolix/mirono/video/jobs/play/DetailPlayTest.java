/*
 * Drives the app from the launcher to a playing film and checks that a free film keeps playing
 * with no buy tip. The helpers build on each other. main brings up the launcher and its splash and
 * waits for the config and the login check. detail calls main, opens the detail screen for an aid
 * and waits for its play button. open presses play until the player screen is started and builds
 * it. play also waits for the Playing status. Every wait goes through waitFor, which advances the
 * main looper while real background threads keep running.
 */
package com.selnolix.mirono.video.jobs.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.mirono.player.lib.core.base.BaseMediaPlayer;
import com.mirono.player.lib.core.interfaces.IPlayer;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;
import com.selnolix.mirono.video.module.Login.LoginActivity;
import com.selnolix.mirono.video.module.Main.fragment.Hot.bean.UserLoginEvent;
import com.selnolix.mirono.video.module.Main.view.MainActivity;
import com.selnolix.mirono.video.module.Splash.SplashActivity;
import com.selnolix.mirono.video.module.VideoPlayer.SelnolixPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Detail of a catalogue film, Play, and the player plays it in full (the helpers here serve the other play tests). */
@RunWith(HostRunner.class)
public class DetailPlayTest {

    /**
     * Polls the condition against a 15 s wall-clock deadline and throws AssertionError once it
     * passes; a condition already true returns before any idling.
     */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each round moves the main looper's clock 20 ms and then sleeps 20 ms of real time,
            // so queued UI work runs and network threads get time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The launcher screen and the splash it opens over itself (config), until the My tab has checked the login. */
    public static void main() throws Exception {
        // When paused, the shadow choreographer does not advance the clock by itself, so frames
        // run only as the idleFor calls move it.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Outside touch mode, views take focus as they do under a remote's keys, which focus
        // checks such as isFocused depend on.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV box
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The launcher starts the splash itself; reading the intent here also takes it off the
        // started queue, so a later read sees the next screen.
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        // Both must hold, the loaded config and the sticky login event, before later calls read
        // AppConfig or the login state.
        waitFor("the config and the login check", () -> AppConfig.getInstance().getMironoConfig() != null
                && EventBus.getDefault().getStickyEvent(UserLoginEvent.class) != null);
    }

    /** The login gate passed as a person does: the login screen that from started, its QR code confirmed. */
    static void login(Activity from) throws Exception {
        // The gate must have started the login screen as the very next activity, or the assertion
        // fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ImageView qr = login.findViewById(R.id.iv_qrcode);
        waitFor("the QR code", () -> qr.getDrawable() != null);
        // A GET on the server named by the standin.url system property confirms the QR code; only
        // the request matters, so the stream is closed unread.
        new java.net.URL(System.getProperty("standin.url") + "/api/qrcode/confirm?user=alice").openStream().close();
        waitFor("the login", () -> {
            // The extra 500 ms per check lets the screen's polling come round, on top of waitFor's
            // own 20 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the screen polls the login state
            return login.isFinishing() && AppConfig.getInstance().isLogin();
        });
    }

    /**
     * Every call runs main first, so each detail screen opens over a fresh launcher, splash and
     * login check.
     */
    static Activity detail(int aid) throws Exception {
        main();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra(DetailActivity.EXTRA_INT_AID, aid);
        Activity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        View play = detail.findViewById(R.id.detail_info_play);
        // isShown needs the button and every ancestor visible, so a button inside a hidden layout
        // keeps the wait going.
        waitFor("the play button", () -> play.isShown());
        return detail;
    }

    /** Detail of the film, Play, and the player screen that Detail starts, once its film plays. */
    public static ActivityController<SelnolixPlayerActivity> play(int aid) throws Exception {
        ActivityController<SelnolixPlayerActivity> player = open(aid);
        BaseMediaPlayer media = player.get().findViewById(R.id.mironoMediaPlayer);
        waitFor("the film playing", () -> media.getCurrentStatus() == IPlayer.Status.Playing);
        return player;
    }

    /** Detail of the film, Play, and the player screen that Detail starts. */
    static ActivityController<SelnolixPlayerActivity> open(int aid) throws Exception {
        Activity detail = detail(aid);
        // The click is repeated on each check until Detail starts an activity, because an early
        // click may start nothing; peek leaves the intent in the queue.
        waitFor("the play check", () -> {
            detail.findViewById(R.id.detail_info_play).performClick();
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        // This read takes the intent off the queue before its target and its EXTRA_AID are
        // checked; a missing extra reads as 0 and fails.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SelnolixPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(aid, next.getIntExtra("EXTRA_AID", 0));
        // setup drives the player screen through create, start and resume before the controller is
        // returned.
        return Robolectric.buildActivity(SelnolixPlayerActivity.class, next).setup();
    }

    @Test
    public void playOnTheDetailOfAFreeFilmPlaysItWithoutLimit() throws Exception {
        // 400 s of looper time is well past the 305 s by which the trial test sees a fee film
        // stop, so Playing with the buy tip gone shows that no preview limit applies.
        SelnolixPlayerActivity player = play(10001).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(400));
        BaseMediaPlayer media = player.findViewById(R.id.mironoMediaPlayer);
        assertEquals(IPlayer.Status.Playing, media.getCurrentStatus());
        assertEquals(View.GONE, player.findViewById(R.id.video_buy_tip_layout).getVisibility());
    }
}
