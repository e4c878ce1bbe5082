/*
 * Robolectric tests of AdReporter and its IAdController. setUp starts the server through
 * StandInServer, initialises AdReporter on a new Activity, registers apk id "05" and starts it;
 * tearDown releases the player ad on the shared singleton. Startup-ad tests show the ad in a
 * FrameLayout and move time forward with the main looper's shadow. Player tests hand the
 * controller a recording IAdPlayer and a Screen, call the controller's operation handler as a
 * player would, then check what was prepared, paused, seeked or added to the ad view; reports that
 * reach the server are polled through AdStandIn.reports().
 */
package com.belsalio.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belsalio.sdk.core.base.AdEvent;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.interfaces.IAdController;
import com.belsalio.sdk.core.base.interfaces.IAdPlayer;
import com.belsalio.sdk.core.base.interfaces.IAdPlayerEventListener;
import com.belsalio.sdk.core.base.interfaces.IAdPlayerOperationHandler;
import com.belsalio.sdk.core.base.interfaces.IAdPlayerUIController;
import com.belsalio.sdk.core.base.interfaces.IAdStartupListener;
import com.belsalio.sdk.core.model.AdPosBooterListener;
import com.belsalio.sdk.core.net.http.AdApiClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad SDK as the SDK facade drives it (BaseOem / BaseStandard): init, register with the ad
 * stand-in (apk id "05", through the terminal's local service port), start (fetches the start
 * ad), then the start ad in the splash container, and the pause ad of a play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdReporterTest {

    private static final String APK_ID = "05";

    private Activity activity;

    @Before
    public void setUp() {
        StandInServer.start();
        // SoLoader is put into test mode before any view that depends on it is built.
        SoLoader.setInTestMode();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdReporter.getInstance().init(activity, false);
        // Every test that expects ads relies on this register succeeding.
        assertTrue(AdReporter.getInstance().register(APK_ID));
        AdReporter.getInstance().start(activity);
    }

    @After
    public void tearDown() {
        // AdReporter is a singleton, so the player ad is released here to leave the same
        // controller clean for the next test.
        AdReporter.getInstance().getAdController().releasePlayerAd();
    }

    /**
     * Counts end and back callbacks so a test can check which one fired and how often.
     */
    static class Listener implements IAdStartupListener {
        int ends;
        int backs;

        @Override
        public void onAdEnd() {
            ends++;
        }

        @Override
        public void onAdBack() {
            backs++;
        }
    }

    /**
     * Depth-first search that returns the first view of the given type, the view itself included,
     * or null when there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls every 50 ms up to 100 times, about 5 s, so a report that arrives late is still found;
     * returns the first report for adpos, or null when the time runs out.
     */
    private static Map<String, String> awaitReport(String adpos) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Map<String, String> report : AdStandIn.reports()) {
                if (adpos.equals(report.get("adpos"))) {
                    return report;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void startAdShowsTheStandInsAdThenFinishes() throws InterruptedException {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Listener listener = new Listener();

        assertTrue(AdReporter.getInstance().showStartupAd(container, listener, true));

        SimpleDraweeView image = (SimpleDraweeView) find(container, SimpleDraweeView.class);
        assertNotNull(image);
        // The content description shows which ad the server returned.
        assertEquals("Start ad", image.getContentDescription());
        assertEquals(0, listener.ends);

        // the showing report reaches the ad stand-in, its placeholders filled from the register
        Map<String, String> report = awaitReport(AdSlotIds.bootPosId);
        assertNotNull(report);
        assertEquals("0", report.get("uv"));
        assertEquals("1", report.get("gtype"));
        // hid must be the value the server handed out at register time.
        assertEquals("standin-hid-01", report.get("hid"));

        // the ad stays its length (3 s), then goes
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, listener.ends);
        // After 2 s of the 3 s ad nothing has ended; another 2 s passes the 3 s mark, so the end
        // fires exactly once and the ad view is removed.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, listener.ends);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void startAdBackLeavesAtOnce() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Listener listener = new Listener();
        assertTrue(AdReporter.getInstance().showStartupAd(container, listener, true));
        // Idling runs the posted UI work, so the ad view is attached before the key is sent.
        shadowOf(activity.getMainLooper()).idle();

        View ad = container.getChildAt(0);
        // A single BACK key-up fires onAdBack and removes the ad at once; waiting 5 s, longer than
        // the 3 s ad, then shows that no end follows.
        ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(1, listener.backs);
        assertEquals(0, container.getChildCount());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, listener.ends);
    }

    @Test
    public void noAdForTheSlotStillFinishes() {
        AdPosBooterListener booter = new AdPosBooterListener();
        // The slot id is "11", then the apk id, then "9999", i.e. "11059999"; the asserts below
        // show that no ad is shown for it.
        booter.updateApkBootAd(activity, AdReporter.getInstance().getAdController().getAdRegister(), "11" + APK_ID + "9999");
        FrameLayout container = new FrameLayout(activity);
        Listener listener = new Listener();

        // Even with no ad, show returns false and still calls onAdEnd once, so code waiting for
        // the end carries on.
        assertFalse(booter.show(container, listener, true));
        assertEquals(1, listener.ends);
        assertEquals(0, container.getChildCount());
    }

    /**
     * Records the prepared URL, the pause count and the last seek; seek starts at -1 so an
     * untouched seek is visible. Duration is a fixed 600000 ms and the position is always 0.
     */
    static class Player implements IAdPlayer {
        IAdPlayerEventListener events;
        IAdPlayerOperationHandler operations;
        String prepared;
        int pauses;
        int seek = -1;

        @Override
        public void originalInit(Context context, IAdPlayerEventListener eventListener, IAdPlayerOperationHandler operationHandler) {
            // Keeps the controller's listener and handler so tests can call them as the playing
            // film would.
            events = eventListener;
            operations = operationHandler;
        }

        @Override
        public void originalPrepare(String playUrl) {
            prepared = playUrl;
        }

        @Override
        public void originalPrepareUrl(String playUrl) {
            prepared = playUrl;
        }

        @Override
        public void originalStart() {
        }

        @Override
        public void originalPause() {
            pauses++;
        }

        @Override
        public void originalSeek(int msec) {
            seek = msec;
        }

        @Override
        public void originalStop() {
        }

        @Override
        public void originalReset() {
        }

        @Override
        public int originalGetDuration() {
            return 600000;
        }

        @Override
        public int originalGetCurrentPosition() {
            return 0;
        }
    }

    /**
     * Gives the controller the supplied FrameLayout as its ad container; every other callback does
     * nothing.
     */
    static class Screen implements IAdPlayerUIController {
        final FrameLayout adView;

        Screen(FrameLayout adView) {
            this.adView = adView;
        }

        @Override
        public ViewGroup getAdView() {
            return adView;
        }

        @Override
        public void setCanSeek(boolean canSeek) {
        }

        @Override
        public void setCanExit(boolean canExit) {
        }

        @Override
        public void onMovieStart() {
        }

        @Override
        public void onSeek(int msec) {
        }

        @Override
        public void onExit() {
        }

        @Override
        public void onAdEvent(AdEvent event) {
        }
    }

    @Test
    public void pauseAdShowsWhilePausedInPlay() {
        // the play check at the address the player's sign names carries the ad answer for its slots
        String playXml = AdApiClient.get(AdReporter.getInstance().generateSign("aid", "mid", "", "") + "&aid=10001&mid=1");
        FrameLayout adView = new FrameLayout(activity);
        activity.setContentView(adView);
        Player player = new Player();
        IAdController controller = AdReporter.getInstance().getAdController();
        controller.initPlayerAd(IAdController.PLAY_TYPE_EPG, activity, player, new Screen(adView));

        player.operations.onPrepare(playXml, new HashMap<String, String>());
        // Idling lets the controller finish handling onPrepare before the prepared URL is checked.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(playXml, player.prepared);
        player.operations.onStart(0);

        // While the film is playing, a pause makes the controller pause the player itself, so
        // pauses becomes 1, and add one view holding a SimpleDraweeView.
        player.operations.onPause(true);
        assertEquals(1, player.pauses);
        assertEquals(1, adView.getChildCount());
        assertNotNull(find(adView, SimpleDraweeView.class));

        // Resuming with onStart() removes the pause ad.
        player.operations.onStart();
        assertEquals(0, adView.getChildCount());
        controller.releasePlayerAd();
    }

    /** A play answer carrying the ad answer adInfo; slot is registered, as the stand-in registers no player slots. */
    private static String playWithAds(IAdController controller, String slot, String adInfo) {
        AdRegister.Adposinfo pos = new AdRegister.Adposinfo();
        pos.pos = slot;
        // Adds the slot to the register's adposs list so the controller accepts ads for it.
        controller.getAdRegister().adposs.add(pos);
        // The JSON ad answer is placed in an adinfo element beside play_url.
        return "<play><play_url>http://play/3.m3u8</play_url><adinfo>" + adInfo + "</adinfo></play>";
    }

    @Test
    public void seekIntoAMiddleAdLandsAtItsStartOnlyInItsItem() {
        Player player = new Player();
        IAdController controller = AdReporter.getInstance().getAdController();
        controller.initPlayerAd(IAdController.PLAY_TYPE_EPG, activity, player, new Screen(new FrameLayout(activity)));
        // a middle ad from 100 s to 130 s of the film
        player.operations.onPrepare(playWithAds(controller, AdSlotIds.tvcMiddlePosId, "{\"adPostions\":[{\"id\":\""
                + AdSlotIds.tvcMiddlePosId + "\",\"mediaInfoList\":[{\"source\":\"http://ad/m.png\","
                + "\"starttime\":\"100\",\"length\":\"30\"}]}]}"), new HashMap<String, String>());
        shadowOf(activity.getMainLooper()).idle();
        // A seek to 110 s lands inside the middle ad (starttime 100, length 30, so 100 to 130 s),
        // so the player is sent to 100000 ms, the ad's start.
        player.operations.onSeek(110000);
        assertEquals(100000, player.seek);

        // the next film has no middle ad
        player.operations.onPrepare("<play><play_url>http://play/4.m3u8</play_url></play>", new HashMap<String, String>());
        shadowOf(activity.getMainLooper()).idle();
        // With no middle ad in this film, the seek passes through unchanged.
        player.operations.onSeek(110000);
        assertEquals(110000, player.seek);
    }

    @Test
    public void failingLastPreRollPlaysTheFilm() {
        Player player = new Player();
        IAdController controller = AdReporter.getInstance().getAdController();
        controller.initPlayerAd(IAdController.PLAY_TYPE_EPG, activity, player, new Screen(new FrameLayout(activity)));
        // one pre-roll with its own url
        String playXml = playWithAds(controller, AdSlotIds.tvcPosId, "{\"adPostions\":[{\"id\":\"" + AdSlotIds.tvcPosId
                + "\",\"urltype\":\"1\",\"allLength\":\"15\",\"mediaInfoList\":[{\"url\":\"http://ad/1.m3u8\","
                + "\"adurltype\":\"1\",\"length\":\"15\"}]}]}");
        player.operations.onPrepare(playXml, new HashMap<String, String>());
        shadowOf(activity.getMainLooper()).idle();
        // The pre-roll has urltype 1 and its own url, so the player is given the ad's m3u8 before
        // the film.
        assertEquals("http://ad/1.m3u8", player.prepared);

        // An error on the only pre-roll makes the controller move on to the film, so prepared
        // becomes the play XML.
        player.events.onError(null, 1, 0);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(playXml, player.prepared);
    }

    @Test
    public void emptySceneAdSlotStillPlays() {
        Player player = new Player();
        IAdController controller = AdReporter.getInstance().getAdController();
        controller.initPlayerAd(IAdController.PLAY_TYPE_EPG, activity, player, new Screen(new FrameLayout(activity)));
        String playXml = playWithAds(controller, AdSlotIds.tvdPosId,
                "{\"adPostions\":[{\"id\":\"" + AdSlotIds.tvdPosId + "\",\"mediaInfoList\":[]}]}");
        player.operations.onPrepare(playXml, new HashMap<String, String>());
        shadowOf(activity.getMainLooper()).idle();
        // A slot with an empty mediaInfoList gives no ad, so the film is prepared directly.
        assertEquals(playXml, player.prepared);
    }

    @Test
    public void refusedRegisterPlaysWithoutAds() {
        IAdController controller = AdControllerFactory.create();
        // A controller created by AdControllerFactory refuses register("", "0").
        assertFalse(controller.register("", "0"));

        FrameLayout adView = new FrameLayout(activity);
        Player player = new Player();
        controller.initPlayerAd(IAdController.PLAY_TYPE_EPG, activity, player, new Screen(adView));
        String playXml = "<play><play_url>http://play/2.m3u8</play_url></play>";
        player.operations.onPrepare(playXml, new HashMap<String, String>());
        shadowOf(activity.getMainLooper()).idle();
        // Without a register the play XML is still forwarded unchanged, and a later pause adds no
        // ad view.
        assertEquals(playXml, player.prepared);

        player.operations.onPause(true);
        assertEquals(0, adView.getChildCount());
        controller.releasePlayerAd();
    }
}
