/*
 * Exercises the ad SDK inside a Robolectric activity whose content is a RelativeLayout used as the
 * ad container, against an HTTP server whose requests are read per path through
 * VmatchStandIn.received. Each test first counts how many requests a path already holds, since the
 * lists may carry requests from earlier tests, and then waits for that count to grow. waitFor
 * alternates a condition check with idling the main looper, so steps needing both worker threads
 * and main-thread callbacks can finish. Events logs every callback as a short string that the
 * assertions match, and views flattens the layout tree so views can be counted by class.
 */
package com.misavik.vmatch_player.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.misavik.vmatch_player.sdk.bean.PrevBean;
import com.misavik.vmatch_player.sdk.callback.FollowCallBack;
import com.misavik.vmatch_player.sdk.callback.PauseCallBack;
import com.misavik.vmatch_player.sdk.callback.PrevCallBack;
import com.misavik.vmatch_player.sdk.handler.PrevHandler;
import com.misavik.vmatch_player.sdk.port.PauseAd;
import com.misavik.vmatch_player.sdk.widget.imageframe.ImageFrameView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.VmatchStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-video ad SDK as the player drives it (MainActivity: VMatch_Player.init; VMathADPresenter: setPid, setCPid,
 * attachTo, follow on each progress tick, toggle on OK), against the vmatch ad stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VMatchPlayerTest {
    /**
     * init pairs these two; the wrong-key test keeps APP_ID and passes another key, which the
     * server refuses.
     */
    private static final String APP_ID = "vm-app-1";
    private static final String APP_KEY = "vm-key-1234567890";

    private Activity activity;
    private RelativeLayout adLayout;
    /**
     * One log for every callback kind; JUnit builds a new test instance per test method, so each
     * test starts with an empty log.
     */
    private final Events events = new Events();

    /** The callbacks of the follow, pre-roll and pause ads, as a log. */
    static class Events implements FollowCallBack, PrevCallBack, PauseCallBack {
        final List<String> log = new ArrayList<>();

        /**
         * The two onSuccess overloads both log under "success": the boolean one gives "success
         * true", the int one "success 2" or "success 3".
         */
        @Override
        public void onSuccess(boolean follow) {
            log.add("success " + follow);
        }

        @Override
        public void onSuccess(int state, String msg) {
            log.add("success " + state);
        }

        @Override
        public void onComplete() {
            log.add("complete");
        }

        @Override
        public void onFailure(int code, String msg) {
            log.add("failure " + code);
        }

        @Override
        public void onVisibility(boolean isVisibility) {
            log.add("visible " + isVisibility);
        }

        @Override
        public void onInteract(int code, String msg) {
            log.add("interact " + code);
        }
    }

    @Before
    public void setUp() {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a connected wifi network, as on the box
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Set by reflection so getTypeName() on this info returns WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // The shadow ConnectivityManager now reports this connected wifi as the active network to
        // any code asking the activity's service.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        adLayout = new RelativeLayout(activity);
        activity.setContentView(adLayout);
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // 10 s deadline; the AssertionError names what was awaited so a timeout reads clearly.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the condition holds, so main-thread work queued with the event that
        // satisfied it has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * isInstance also counts subclasses of the given type.
     */
    private static <T> int count(List<T> list, Class<?> type) {
        int n = 0;
        for (T item : list) {
            n += type.isInstance(item) ? 1 : 0;
        }
        return n;
    }

    /**
     * Pre-order walk: each child goes in before its descendants, so the last element is the last
     * child of the last branch, which the 720p test takes as the ad.
     */
    private static List<Object> views(ViewGroup group, List<Object> into) {
        for (int i = 0; i < group.getChildCount(); i++) {
            into.add(group.getChildAt(i));
            if (group.getChildAt(i) instanceof ViewGroup) {
                views((ViewGroup) group.getChildAt(i), into);
            }
        }
        return into;
    }

    /** Plays the film of the provider cpid to 00:01:00, where its follow ad shows and reports its showing. */
    private VMatch_Player showFollowAd(String cpid) throws Exception {
        int followRequests = VmatchStandIn.received("play_follow").size();
        int shows = VmatchStandIn.received("monitor/show").size();
        VMatch_Player.init(activity, APP_ID, APP_KEY);
        final VMatch_Player player = new VMatch_Player(activity).setPid("").setCPid(cpid).attachTo(adLayout);

        // first tick: loads the follow times (00:01:00, 00:05:00)
        player.follow(0L, events);
        // at 00:00:40 the ad of 00:01:00 is asked for 20 s ahead
        waitFor("the follow ad request", () -> {
            // The 40 s tick is repeated each round because the follow times from the first tick
            // arrive asynchronously, and a tick before them may ask for nothing.
            player.follow(40_000L, events);
            return VmatchStandIn.received("play_follow").size() > followRequests;
        });
        // The download counts as done when AdFile holds exactly one entry; list() is null while
        // the directory does not exist yet.
        final File adDir = new File(activity.getFilesDir(), "AdFile");
        waitFor("the ad material download", () -> adDir.list() != null && adDir.list().length == 1);

        // at 00:01:00 the ad shows and its show monitor is reported
        player.follow(60_000L, events);
        waitFor("the show report", () -> VmatchStandIn.received("monitor/show").size() > shows);
        return player;
    }

    @Test
    public void followShowsTheAdOfTheListedTimeAndToggleOpensItsPage() throws Exception {
        int followRequests = VmatchStandIn.received("play_follow").size();
        int exposures = VmatchStandIn.received("ad_info").size();
        int interactions = VmatchStandIn.received("interaction_info").size();
        VMatch_Player player = showFollowAd("1001,2");
        // Index followRequests is the first play_follow request made during this test, just past
        // the earlier count.
        Map<String, String> request = VmatchStandIn.received("play_follow").get(followRequests);
        assertEquals("00:01:00", request.get("tv_time"));
        assertEquals("1001,2", request.get("cpid"));

        // the shown ad's exposure is reported too
        waitFor("the exposure report", () -> VmatchStandIn.received("ad_info").size() > exposures);
        // Exactly one ImageFrameView anywhere under the container, so the ad was attached once.
        assertEquals(1, count(views(adLayout, new ArrayList<>()), ImageFrameView.class));
        // The whole log is the failure message, so a missing entry shows what did arrive.
        assertTrue(events.log.toString(), events.log.contains("success true"));
        assertTrue(events.log.contains("interact 1"));
        Map<String, String> exposure = VmatchStandIn.received("ad_info").get(exposures);
        // The exposure report names the ad the server gave for 00:01:00 and that same show time.
        assertEquals("ad-101", exposure.get("ad_id"));
        assertEquals("00:01:00", exposure.get("show_time"));

        // OK on the remote opens the ad's page and reports the interaction
        player.toggle();
        waitFor("the interaction report", () -> VmatchStandIn.received("interaction_info").size() > interactions);
        // The opened ad page is the single WebView now in the tree.
        assertEquals(1, count(views(adLayout, new ArrayList<>()), WebView.class));
        assertTrue(events.log.contains("interact 2"));
        assertEquals("mat-1", VmatchStandIn.received("interaction_info").get(interactions).get("mat_id"));
        // No earlier count is taken for click monitors, so only their presence is checked.
        assertTrue(VmatchStandIn.received("monitor/click").size() > 0);
    }

    @Test
    public void aWrongAppKeyIsRefusedAndNoAdIsAskedFor() throws Exception {
        int followRequests = VmatchStandIn.received("play_follow").size();
        int timeRequests = VmatchStandIn.received("play_followtimes").size();
        VMatch_Player.init(activity, APP_ID, "not-the-key-of-the-app");
        VMatch_Player player = new VMatch_Player(activity).setPid("").setCPid("1001").attachTo(adLayout);

        player.follow(0L, events);
        // The test expects the refusal as failure code 6 in the log.
        waitFor("the refusal", () -> events.log.contains("failure 6"));
        player.follow(40_000L, events);
        // A single idle suffices here: no request is expected, so there is nothing to wait for.
        shadowOf(Looper.getMainLooper()).idle();
        // play_followtimes grew by exactly one, the first tick's, and play_follow not at all, so
        // after the refusal no follow ad is asked for.
        assertEquals(timeRequests + 1, VmatchStandIn.received("play_followtimes").size());
        assertEquals(followRequests, VmatchStandIn.received("play_follow").size());
        // Nothing was attached to the container.
        assertEquals(0, adLayout.getChildCount());
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp")
    public void onA720pScreenTheFollowAdIsScaledDownAndItsClearKeepsTheHostViews() throws Exception {
        View video = new View(activity);
        adLayout.addView(video);
        showFollowAd("1001");

        // the 320x180 ad of a 1920x1080 design, on 1280x720
        List<Object> shown = views(adLayout, new ArrayList<>());
        View frames = (View) shown.get(shown.size() - 1);
        assertTrue(frames instanceof ImageFrameView);
        // Width 320 x 1280/1920 = 213.3, which comes out as 213; height 180 x 720/1080 = 120
        // exactly.
        assertEquals(213, frames.getLayoutParams().width);
        assertEquals(120, frames.getLayoutParams().height);

        // 15 s later the ad is cleared; the host's own view stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // Only the host's view remains: the clear removed the ad frame and nothing else.
        assertEquals(1, adLayout.getChildCount());
        assertSame(video, adLayout.getChildAt(0));
    }

    @Test
    public void aPngPreRollIsSkippedAndTheSequenceCompletesKeepingTheHostViews() {
        // the container holds the player's own view; PrevHandler gives it RelativeLayout params, so it sits in one
        RelativeLayout screen = new RelativeLayout(activity);
        activity.setContentView(screen);
        adLayout = new RelativeLayout(activity);
        screen.addView(adLayout);
        View video = new View(activity);
        adLayout.addView(video);
        // Gson parses a one-item material list from an inline response; that item is the image/png
        // the test expects to be skipped.
        List<PrevBean.DataBean.Prev.MaterielBean> materials = new Gson().fromJson("{\"status\":1,\"data\":{\"prev\":"
                + "{\"status\":1,\"materiel\":[{\"url\":\"http://127.0.0.1:9/a.png\",\"type\":\"image/png\",\"time\":5}]}}}",
                PrevBean.class).getData().getPrev().getMateriel();
        // The handler gets the root view, the materials and the log callback before its first
        // message is sent, and one idle below runs the whole sequence.
        new PrevHandler(activity).setRootView(adLayout).setMaterials(materials).setCallBack(events).sendDelayed(1, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // The exact log allows no failure and no second success: only "success 2" then "complete".
        assertEquals("[success 2, complete]", events.log.toString());
        assertEquals(1, adLayout.getChildCount());
        assertSame(video, adLayout.getChildAt(0));
    }

    @Test
    public void closingThePauseAdKeepsTheHostViews() throws Exception {
        View video = new View(activity);
        adLayout.addView(video);
        VMatch_Player.init(activity, APP_ID, APP_KEY);
        // The player is built with its ids but never attached; the pause ad gets its container
        // directly.
        new VMatch_Player(activity).setPid("").setCPid("1001");
        PauseAd pause = new PauseAd(activity).setContainer(adLayout).show(events);
        waitFor("the pause ad", () -> events.log.contains("success 3"));
        // Two children while shown: the host's view and the pause ad.
        assertEquals(2, adLayout.getChildCount());

        pause.close();
        assertEquals(1, adLayout.getChildCount());
        assertSame(video, adLayout.getChildAt(0));
    }
}
