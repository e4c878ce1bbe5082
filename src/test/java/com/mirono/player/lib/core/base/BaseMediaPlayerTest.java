/*
 * Plays a film in SelnolixMediaPlayer against local servers and checks the listener callbacks and
 * the play reports. A static map from film id to file URI backs the /playercore/playauth handler,
 * which answers with the film's address or a refusal. setUp registers that handler once, points
 * "standin.data" at the folder holding playauth.properties, runs play authorization and
 * VolManager.initSDK, and puts the view into a fresh activity with an Events listener. tearDown
 * releases VolManager and restores the property. The tests wait by idling the main looper, then
 * read what ProxyStandIn and StatisticsStandIn received.
 */
package com.mirono.player.lib.core.base;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.belsalio.sdk.core.base.AdEvent;
import com.cylalor.tv.common.playauth.AdRequester;
import com.cylalor.tv.common.playauth.LevelUserBase;
import com.mirono.player.lib.core.MironoMediaPlayerListener;
import com.mirono.player.lib.core.interfaces.IPlayer;
import com.sun.net.httpserver.HttpExchange;
import com.vo.sdk.selnolix.SelnolixMediaPlayer;
import com.vo.yunsdk.sdk0.VolManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import standin.ProxyStandIn;
import standin.StandInServer;
import standin.StatisticsStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's player view SelnolixMediaPlayer on BaseMediaPlayer (prepareFilm, then start on prepared): play
 * authorization, the film through the local proxy stand-in to the decoder stand-in, and the play reports (prepare,
 * start, stall, stop) at the play report collector. The test's own play-authorization service answers each film's
 * address (films).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseMediaPlayerTest {
    /**
     * Written by the tests and read by the playauth handler, possibly on different threads, hence
     * a concurrent map.
     */
    private static final Map<String, String> films = new ConcurrentHashMap<>();
    /**
     * Read and set under the class lock so the handler is registered only once, however many tests
     * run setUp.
     */
    private static boolean authServed;

    private String dataDir;
    private SelnolixMediaPlayer view;
    private final Events events = new Events();

    /**
     * Logs only prepared, preview end, movie start, completion and error codes, which are the
     * events the tests wait for or assert.
     */
    static class Events implements MironoMediaPlayerListener {
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onPrepared(int previewTime, String i, String j, String startTime, String endTime, String m) {
            log.add("prepared");
        }

        @Override
        public void onPreviewEnd() {
            log.add("preview end");
        }

        @Override
        public void onPaySuccess(String pid, String ptype) {
        }

        @Override
        public void onMovieStart() {
            log.add("movie start");
        }

        @Override
        public void onExit() {
        }

        /**
         * The refusal test waits for the entry "error " followed by the play-auth error code.
         */
        @Override
        public boolean onError(int what, int extra, String errorCode, String other, String msg) {
            log.add("error " + errorCode);
            return true;
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public boolean onInfo(int what, int extra) {
            return true;
        }

        @Override
        public void onSeekComplete() {
        }

        @Override
        public void onCompletion() {
            log.add("completion");
        }

        @Override
        public void onAdEvent(AdEvent event) {
        }

        @Override
        public void canSeek(boolean canSeek) {
        }

        @Override
        public void canExit(boolean canExit) {
        }

        @Override
        public void onSeek(int position) {
        }
    }

    /** The play authorization of a film: its address, or a refusal for an unknown one. */
    private static void playAuth(HttpExchange ex) throws java.io.IOException {
        // Looks the film up by the "mid" query parameter; an id with no entry gets statuscode 3.
        String film = films.get(Uri.parse(ex.getRequestURI().toString()).getQueryParameter("mid"));
        // The auth value is "auth-" plus the film URI's hashCode; the test rebuilds the same
        // string to pick out this session's reports.
        String xml = film == null
                ? "<result><statuscode>3</statuscode><statusdesc>no such film</statusdesc></result>"
                : "<result><statuscode>0</statuscode><play_url>" + film + "</play_url><ispay>1</ispay>"
                + "<isfree>1</isfree><auth>auth-" + film.hashCode() + "</auth><preview>0</preview></result>";
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        // Sends the exact byte count as the content length; closing the body stream in
        // try-with-resources ends the reply.
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Before
    public void setUp() throws Exception {
        StandInServer server = StandInServer.start();
        synchronized (BaseMediaPlayerTest.class) {
            if (!authServed) {
                server.handle("/playercore/playauth", BaseMediaPlayerTest::playAuth);
                authServed = true;
            }
        }
        // Saves the previous value so that tearDown can put it back, or clear it if there was
        // none.
        dataDir = System.getProperty("standin.data");
        System.setProperty("standin.data",
                new File(getClass().getResource("/playercore/playauth.properties").toURI()).getParent());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdRequester.getInstance().init(new LevelUserBase(), activity, false);
        // Play authorization and the SDK must both initialise before the view is built.
        assertTrue(AdRequester.getInstance().startAuth());
        assertTrue(VolManager.getInstance().initSDK(RuntimeEnvironment.getApplication()));
        view = new SelnolixMediaPlayer(activity);
        activity.setContentView(view);
        view.setMediaPlayerListener(events);
    }

    @After
    public void tearDown() {
        VolManager.getInstance().release();
        if (dataDir == null) {
            System.clearProperty("standin.data");
        } else {
            System.setProperty("standin.data", dataDir);
        }
    }

    /**
     * Checks the condition before each pause, so a condition already true returns at once.
     * Otherwise it idles the main looper, sleeps 20 ms and tries again, throwing an AssertionError
     * with the label after 10 s.
     */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A film of 2 s: a WAV file, whose length the decoder stand-in reads from its header. */
    private static String film() throws Exception {
        // Writes a 44-byte WAV header and 16000 zero data bytes: mono 8-bit PCM at 8000 Hz, 8000
        // bytes per second. That gives 16000 / 8000 = 2 s, which is why the expected duration is
        // 2000 ms. The RIFF size, 36 + 16000, is the file length minus 8.
        File file = File.createTempFile("film", ".wav");
        ByteBuffer wav = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(16000);
        Files.write(file.toPath(), wav.array());
        return file.toURI().toString();
    }

    /** The player states reported for the film's session so far ("2" prepare, "3" start, "7"/"8" buffer, "4" stop). */
    private static List<String> states(String auth) {
        // Keeps only player_change_state reports sent to /statistics/playreport whose body carries
        // this authcode. For each one, it takes the digits of the "state" field.
        List<String> states = new ArrayList<>();
        for (StatisticsStandIn.Received r : StatisticsStandIn.received()) {
            if (r.path.equals("/statistics/playreport") && r.query.contains("action=player_change_state")
                    && r.body.contains("\"authcode\":\"" + auth + "\"")) {
                states.add(r.body.replaceAll(".*\"state\":\"(\\d+)\".*", "$1"));
            }
        }
        return states;
    }

    @Test
    public void playsTheFilmThroughTheProxyAndReportsStartStallAndStop() throws Exception {
        String film = film();
        // Maps film id 3001, passed as mid to prepareFilm below, to the WAV file's URI.
        films.put("3001", film);
        String auth = "auth-" + film.hashCode();
        // Counts earlier /play requests so that only the request made by this prepare is checked.
        int plays = ProxyStandIn.received("/play").size();

        view.prepareFilm("1001", "1", "2", "0", "3001", "0", "0", "0", "0",
                BaseMediaPlayer.PlayType.ChargePlay, "1", "epg1", "80000001");
        waitFor("prepared", () -> events.log.contains("prepared"));
        assertEquals(plays + 1, ProxyStandIn.received("/play").size());
        // The proxy must have been asked to play the exact address that the authorization reply
        // returned.
        assertTrue(ProxyStandIn.received("/play").get(plays).startsWith("url='" + film + "'"));
        assertEquals(2000, view.getDuration());

        view.start();
        assertEquals(IPlayer.Status.Playing, view.getCurrentStatus());
        assertTrue(events.log.contains("movie start"));
        // the decoder reports a stall and its end
        ((BasePlayer2) view.mPlayer).handleInfo(701, 0);
        ((BasePlayer2) view.mPlayer).handleInfo(702, 0);
        // Feeds in a buffering start and end just above (701 and 702 are Android MediaPlayer's
        // buffering info codes), then idles 2100 ms of looper time, just past the 2000 ms film, so
        // that playback completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(events.log.contains("completion"));

        // Reports can arrive in any order, so the states are sorted before the comparison.
        // Expected are prepare 2, start 3 and stop 4, with two buffering 7s and two 8s.
        waitFor("the reports", () -> states(auth).size() >= 7);
        List<String> states = states(auth);
        Collections.sort(states);
        assertEquals("[2, 3, 4, 7, 7, 8, 8]", states.toString());
    }

    @Test
    public void aRefusedAuthorizationEndsInThePlayAuthErrorAndPlaysNothing() throws Exception {
        int plays = ProxyStandIn.received("/play").size();
        // Film id 3999 is not in the map, so authorization is refused and the proxy must get no
        // new /play request.
        view.prepareFilm("1001", "1", "2", "0", "3999", "0", "0", "0", "0",
                BaseMediaPlayer.PlayType.ChargePlay, "1", "epg1", "80000001");
        waitFor("the error", () -> events.log.contains("error " + BaseMediaPlayer.ERROR_PLAY_AUTH_ERROR));
        assertEquals(plays, ProxyStandIn.received("/play").size());
    }
}
