/*
 * Runs the player SDK end to end on Robolectric against local HTTP servers, with await driving the
 * main looper until a condition set by callbacks holds. The main test follows the order the app
 * uses: init, login, binding the statistics service, creating a player with a container and a
 * created surface, then preparing, switching streams and leaving, each step waiting on an Outcome
 * or the Events listener. Outcome records how one SDK call ended; Events counts starts and keeps
 * the last selected stream, changed stream and error. The second test checks that a refused init
 * leaves createMediaPlayer throwing.
 */
package com.pridelix.wsplayersdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pridelix.appspeed.service.ServiceLocator;
import com.pridelix.wsplayersdk.db.PlayLogDbHelper;
import com.pridelix.wsplayersdk.dsp.DspRecordService;
import com.pridelix.wsplayersdk.player.BitStream;
import com.pridelix.wsplayersdk.player.ErrorType;
import com.pridelix.wsplayersdk.player.ISdkError;
import com.pridelix.wsplayersdk.player.IWsMediaPlayer;
import com.pridelix.wsplayersdk.player.PlayerFactory2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.List;
import java.util.concurrent.Callable;

import standin.PlayerSdkStandIn;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player SDK as the app's SDK layer drives it (SelnolixWangsuSdk / WangsuPlayer), against the stand-in
 * VMS/BMS/CMS, media, DSP and acceleration servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WsPlayerSdkTest {
    private Application app;

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void initLoginPlaySwitchAndReportThroughTheSdk() throws Exception {
        // init: VMS config and player white list; the acceleration SDK gets authorised by its node
        Outcome<Void> init = new Outcome<>();
        WsPlayerSdk.getInstance().init(app, paramer("YOUR_APP_KEY"), init);
        await(() -> init.done);
        assertTrue(init.error, init.ok);
        // The acceleration settings reach an auth result of 1 asynchronously after init has
        // reported success, so this is awaited separately.
        await(() -> ServiceLocator.getSettings().getAuthResult() == 1);

        Outcome<Void> login = new Outcome<>();
        WsPlayerSdk.getInstance().login(app, "10001", login);
        await(() -> login.done);
        assertTrue(login.error, login.ok);

        // the system creates the statistics service when the player binds it
        ServiceController<DspRecordService> service = Robolectric.buildService(DspRecordService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DspRecordService.class),
                service.get().onBind(new Intent(app, DspRecordService.class)));

        IWsMediaPlayer player = WsPlayerSdk.getInstance().createMediaPlayer(app);
        Events events = new Events();
        player.setOnStateChangedListener(events);
        player.setOnBitStreamInfoListener(events);
        player.setOnBitStreamChangeListener(events);
        FrameLayout container = new FrameLayout(app);
        player.setContainer(container);
        // setContainer builds the view tree: the surface is the first child of the container's
        // first child.
        SurfaceView surface = (SurfaceView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The fake holder creates no surface itself, so the test calls surfaceCreated on every
        // registered callback.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        // a film: video info, the default stream's play URL, the decoder opens the signed media URL
        player.setData(101, 11);
        player.prepareAsync();
        // onPrepared starts the player, so a first start means video info, play URL and decoder
        // all went through.
        await(() -> events.started == 1);
        assertEquals("720P", events.selected.getName());
        // 2000 is the duration the local media server gives for this film.
        assertEquals(2000, player.getDuration());
        assertTrue(player.isPlaying());

        // bit-stream switch: new play URL, the surface is recreated, the new stream becomes the user's default
        player.setVideoBitstream(BitStream.BITSTREAM_480P);
        await(() -> events.changed != null);
        assertEquals("480P", events.changed.getName());
        // The switch needs a fresh surface: each callback sees a destroy then a create, as when
        // the view is rebuilt.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
            callback.surfaceCreated(holder);
        }
        // started reaches 2 once the 480P stream plays.
        await(() -> events.started == 2);
        // The switched stream is now stored as the default for later players.
        assertEquals("480P", PlayerFactory2.getDefaultBitStream(app));

        // auth failure: the VIP stream is refused to a viewer without VIP, and the current stream plays on
        player.setVideoBitstream(BitStream.BITSTREAM_1080P);
        await(() -> events.error != null);
        assertEquals(ErrorType.Detail.VIDEO_AUTHEN_FALSE, events.error.getDetailType());
        // The test expects error code -11003 with the authentication detail for the 1080P request.
        assertEquals(-11003, events.error.getCode());
        assertTrue(player.isPlaying());

        // leaving: the played streams are recorded, and uploaded to the DSP collector when the service unbinds
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        await(() -> storedRecords() == 2);
        service.unbind();
        // Zero stored rows means the records were uploaded on unbind and then removed.
        await(() -> storedRecords() == 0);
        List<String> uploaded = PlayerSdkStandIn.dspRecords();
        // Each uploaded line names a media file, one per stream played.
        assertTrue(uploaded.toString(), uploaded.stream().anyMatch(line -> line.contains("media.film101-720.wav")));
        assertTrue(uploaded.toString(), uploaded.stream().anyMatch(line -> line.contains("media.film101-480.wav")));

        WsPlayerSdk.getInstance().release(app);
    }

    @Test
    public void initFailsForAnAppKeyVmsDoesNotKnow() throws Exception {
        Outcome<Void> init = new Outcome<>();
        WsPlayerSdk.getInstance().init(app, paramer("NOT_A_KEY"), init);
        await(() -> init.done);
        assertFalse(init.ok);
        // The test expects code 3 for a key the server rejects.
        assertEquals(3, init.code);
        try {
            // With init refused, creating a player must throw IllegalStateException; returning
            // normally fails the test.
            WsPlayerSdk.getInstance().createMediaPlayer(app);
            fail("a player before init");
        } catch (IllegalStateException expected) {
        }
    }

    private static Paramer paramer(String appKey) {
        Paramer paramer = new Paramer();
        paramer.setAppKey(appKey);
        paramer.setChannelId("kangjia");
        return paramer;
    }

    private long storedRecords() {
        // Counts rows of the PLAY_LOG_INFO table in the SDK's play-log database.
        return DatabaseUtils.queryNumEntries(PlayLogDbHelper.getInstance(app).getReadableDatabase(), "PLAY_LOG_INFO");
    }

    /** Runs the main looper until the condition holds; the SDK's answers arrive from worker threads. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // 20 s deadline; fail() ends the test with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static class Outcome<T> implements WsPlayerSdkCallback<T> {
        /**
         * volatile because the test thread polls it while the SDK's callbacks set it from other
         * threads.
         */
        volatile boolean done;
        boolean ok;
        int code;
        String error;

        public void onSuccess(T result) {
            // Success sets both flags; on failure ok stays false and code and error are kept.
            ok = done = true;
        }

        public void onFail(int errorCode, String errorMsg) {
            code = errorCode;
            error = errorMsg;
            done = true;
        }
    }

    private static class Events implements IWsMediaPlayer.OnStateChangedListener, IWsMediaPlayer.OnBitStreamInfoListener,
            IWsMediaPlayer.OnBitStreamChangeListener {
        int started;
        BitStream selected;
        BitStream changed;
        ISdkError error;

        public void onPrepared(IWsMediaPlayer player) {
            // Starting right on prepare lets the tests wait on started alone.
            player.start();
        }

        public void onStarted(IWsMediaPlayer player) {
            // Counts each start, so a stream switch shows as a second start.
            started++;
        }

        public void onPaused(IWsMediaPlayer player) {
        }

        public void onStopped(IWsMediaPlayer player) {
        }

        public void onCompleted(IWsMediaPlayer player) {
        }

        public boolean onError(IWsMediaPlayer player, ISdkError error) {
            this.error = error;
            return true;
        }

        public void onPlayableBitStreamListUpdate(IWsMediaPlayer player, List<BitStream> list) {
        }

        public void onPlayableVipBitStreamListUpdate(IWsMediaPlayer player, List<BitStream> list) {
        }

        public void onBitStreamSelected(IWsMediaPlayer player, BitStream bitStream) {
            selected = bitStream;
        }

        public void OnBitStreamChanging(BitStream oldStream, BitStream newStream) {
        }

        /**
         * Only the new stream is kept; await(changed != null) relies on it being set here.
         */
        public void OnBitStreamChanged(BitStream newBitStream) {
            changed = newBitStream;
        }
    }
}
