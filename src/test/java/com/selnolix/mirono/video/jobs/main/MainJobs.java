/*
 * Static helpers shared by the main-screen job tests. device() fakes the network and memory
 * through Robolectric shadows, and startMain() drives MainActivity and its splash through their
 * lifecycles until the main screen shows. content() reads expected values from the content server,
 * and move, key, focus and started simulate remote input and read what it did. The main looper
 * stays paused, so each input helper idles it afterwards, and await() advances its clock while
 * HTTP finishes on real threads. started() uses up the application's queue of started screens as
 * it searches.
 */
package com.selnolix.mirono.video.jobs.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.module.Main.fragment.Common.CommonFragment;
import com.selnolix.mirono.video.module.Main.fragment.HDR4K.HDR4KHorizontalFragment;
import com.selnolix.mirono.video.module.Main.fragment.Hot.HotFragment;
import com.selnolix.mirono.video.module.Main.fragment.More.MoreFragment;
import com.selnolix.mirono.video.module.Main.fragment.My.MyFragment;
import com.selnolix.mirono.video.module.Main.view.MainActivity;
import com.selnolix.mirono.video.module.Splash.SplashActivity;
import com.selnolix.mirono.video.module.Splash.bean.InitSDKEvent;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.SystemUtils;
import com.selnolix.mirono.video.widget.MainPosterView.MainPosterView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the main screen's job tests share: the box, the program's start up to the main screen, the stand-in's content. */
final class MainJobs {
    /**
     * Private so the class only serves as a holder of static helpers.
     */
    private MainJobs() {
    }

    /** The box: a named wifi network and free memory, as a TV box has. */
    static void device() {
        Context app = RuntimeEnvironment.getApplication();
        // Arguments in order: detailed state, network type, subtype 0, available, state, which
        // together give an available, connected wifi network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // getTypeName() returns mTypeName, so code that checks the network by name sees WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting left by 20 multiplies by 1,048,576; a value of 1024 gives 1,073,741,824.
        memory.totalMem = SystemUtils.getTotalMemory() << 20;
        // Half of the total is reported free, so the box never looks short of memory.
        memory.availMem = memory.totalMem / 2;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    /** MainActivity as the launcher starts it, with the splash it opens over itself until the main screen is ready. */
    static ActivityController<MainActivity> startMain() throws Exception {
        // setup() runs create, start, resume and makes the window visible; MainActivity queues the
        // splash during this.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent splashIntent = shadowOf(main.get()).getNextStartedActivity();
        // The intent is used as it stands below, so it must name the splash and carry whatever
        // extras MainActivity put on it.
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        // Pausing and stopping main mirrors the splash covering it.
        main.pause().stop();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup();
        // The splash finishes itself, so the wait only keeps the looper and its clock running
        // until isFinishing() turns true.
        await("the splash to close (start ad over, main screen ready)", () -> splash.get().isFinishing());
        splash.pause().stop().destroy();
        // restart() and resume() bring main back to the front as after the splash closes; idle()
        // then runs the work posted by resuming, such as focus.
        main.restart().resume();
        idle();
        return main;
    }

    /**
     * Builds the system property standin.url plus /content/ plus the path, e.g.
     * "filmlist4_getcolumnlist?treeid=0" gives "<base>/content/filmlist4_getcolumnlist?treeid=0",
     * and Gson maps the UTF-8 JSON into the type. If the property is unset the string starts with
     * "null" and new URL throws MalformedURLException.
     */
    static <T> T content(String pathAndQuery, Class<T> type) throws Exception {
        URL url = new URL(System.getProperty("standin.url") + "/content/" + pathAndQuery);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        }
    }

    /**
     * The cast requires a FragmentPagerAdapter; the tests treat the result as the live page, so
     * they rely on getItem returning the fragment the pager shows.
     */
    static Object page(ViewPager pager, int index) {
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * Looks the id up by name at runtime, e.g. i = 3 finds tab_3_text; getIdentifier returns 0
     * when no id has that name.
     */
    static int tabText(int i) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier("tab_" + i + "_text", "id",
                RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * Same lookup for posters: i = 12 finds poster_12.
     */
    static int poster(int i) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier("poster_" + i, "id",
                RuntimeEnvironment.getApplication().getPackageName());
    }

    /** A D-pad key as the view root handles it: the activity first, then the focus search. */
    static void move(MainActivity activity, int direction) {
        // Any direction that is not Up, Down or Left is sent as Right, FOCUS_FORWARD included.
        int code = direction == View.FOCUS_UP ? KeyEvent.KEYCODE_DPAD_UP : direction == View.FOCUS_DOWN
                ? KeyEvent.KEYCODE_DPAD_DOWN : direction == View.FOCUS_LEFT ? KeyEvent.KEYCODE_DPAD_LEFT
                : KeyEvent.KEYCODE_DPAD_RIGHT;
        // The activity gets the key first, as from the view root; a true result means it moved
        // focus itself and the search below is skipped.
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        View focused = focus(activity);
        // Only an unhandled key runs the framework's own step: search from the focused view in
        // that direction and request focus there.
        if (!handled && focused != null) {
            View next = focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        // The UP half is always sent, so each DOWN is paired even when the activity handled it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // Idle before returning so posted focus and page changes are in place when the caller
        // checks focus or the pager.
        idle();
        // the left/right key throttle of the main screen
        ReflectionHelpers.setField(activity, "lastMoveFocusTime", 0L);
    }

    /**
     * Null when no view in the window has focus; callers that chain getId() then throw.
     */
    static View focus(MainActivity activity) {
        return activity.getWindow().getDecorView().findFocus();
    }

    /** The next started screen of that class name, skipping others. */
    static Intent started(String simpleName) {
        // Drains the application-wide queue: non-matching intents and those without a component
        // are dropped for good. The "." prefix keeps "LoginActivity" from matching a class named
        // "XLoginActivity".
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().endsWith("." + simpleName)) {
                return next;
            }
        }
        // fail() throws AssertionError, so the return after it is never reached; it is there only
        // so the method compiles.
        fail(simpleName + " was not started");
        return null;
    }

    /**
     * Unlike move(), no focus search follows an unhandled key: Back and OK act only through the
     * activity.
     */
    static void key(MainActivity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    /**
     * Runs only the tasks already due; the looper clock does not move.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) until the condition holds; HTTP to the stand-ins runs on real threads. */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        // The 40000 ms deadline is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper clock 100 ms so delayed posts and timers fire, then
            // checks; an exception from the condition ends the wait at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            // The real sleep gives background threads time to deliver. With at least 20 ms per
            // round there are at most 2000 rounds, so the looper clock can move up to 200 s before
            // the deadline.
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
