/*
 * Drives the VPlay singleton through the same start sequence the app uses, then uses it for
 * favourites, play history and paid-play checks against StandInServer. init() sets the listener
 * and calls initApp and initSDKInfo only on its first call, guarded by the static started flag.
 * Every caller then waits on one shared latch, which onInitCompleted counts down after storing its
 * result in static fields. login() calls init() first and then thirdLogin with a token, so each
 * later test works on an initialised, logged-in VPlay. Because all state lives in one process-wide
 * instance, the tests assume the name order fixed on the class.
 */
package com.vo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cylalor.tv.common.vuser.VUserResult;
import com.facebook.soloader.SoLoader;
import com.mirono.epg.corelib.model.account.bean.Content;
import com.mirono.epg.corelib.model.account.bean.PlayCheckInfo;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;
import com.vo.sdk.bean.UniPayResult;
import com.vo.sdk.interfaces.SDKListener;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.AccountStandIn;
import standin.StandInServer;

/**
 * VPlay as VideoApplication drives it, against the stand-in server. VPlay is a process singleton:
 * the tests run by name, so the call before init comes first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VPlayTest {
    /**
     * Counted down once by onInitCompleted; after that, every await returns at once.
     */
    private static final CountDownLatch initDone = new CountDownLatch(1);
    private static boolean initSuccess;
    private static String initInfo;
    private static boolean started;

    private final VPlay vplay = VPlay.GetInstance();

    /** VideoApplication's start: listener, initApp, initSDKInfo; then waits for onInitCompleted. */
    private void init() throws InterruptedException {
        // Only the first caller starts the SDK. Later callers, including later tests, only wait on
        // the latch.
        if (!started) {
            started = true;
            StandInServer.start();
            SoLoader.setInTestMode();
            Application app = RuntimeEnvironment.getApplication();
            vplay.setSdkListener(new SDKListener() {
                @Override
                public void onInitCompleted(boolean isSuccess, String info) {
                    initSuccess = isSuccess;
                    initInfo = info;
                    initDone.countDown();
                }

                @Override
                public void onReleaseCompleted() {
                }
            });
            vplay.initApp(app);
            vplay.initSDKInfo(app, "1.0");
        }
        // Waits at most 20 seconds, and fails if onInitCompleted was never called.
        assertTrue(initDone.await(20, TimeUnit.SECONDS));
    }

    private void login(String token) throws InterruptedException {
        init();
        VUserResult login = vplay.thirdLogin(token);
        assertNotNull(login);
        assertNotNull(login.getUser());
        assertTrue(vplay.isLogin());
    }

    @Test
    public void callsBeforeInitReturnNull() {
        // Before init, these calls give null, an empty URL and no login, rather than throwing.
        assertNull(vplay.getPlayInfo("10002", "1", "1", "s1", "1", "7", "m1"));
        assertNull(vplay.getUserProductList("0"));
        assertEquals("", vplay.getUrl("filmlist4_getcolumnlist"));
        assertFalse(vplay.isLogin());
    }

    @Test
    public void favouritesRoundTrip() throws InterruptedException {
        login("fav-token");
        assertEquals("0", vplay.collectPlayFilm("10002", "1", "0", "1", "%E5%BD%B1%E7%89%87", "http://img/1.jpg", "7").getStatus());
        // A result description of "1" means the film is collected; after deleteCollectFilmInfo the
        // same query gives "0".
        assertEquals("1", vplay.collectPlayFilmState("10002", "0", "1", "t", "i").getResultDesc());
        PlayFilmInfo list = vplay.getCollectFilmList(1, 20);
        assertEquals("10002", list.getContentlist().get(0).getAid());
        // The title was sent percent-encoded to collectPlayFilm, and the list gives it back as
        // plain text.
        assertEquals("影片", list.getContentlist().get(0).getTitle());
        assertEquals("0", vplay.deleteCollectFilmInfo("10002", "1", "0").getStatus());
        assertEquals("0", vplay.collectPlayFilmState("10002", "0", "1", "t", "i").getResultDesc());
        assertTrue(vplay.getCollectFilmList(1, 20).getContentlist().isEmpty());
    }

    @Test
    public void historyRoundTrip() throws InterruptedException {
        login("history-token");
        // Two history entries for different films: 10001 with play time 100 and 10003 with play
        // time 5, passed as the tenth argument.
        vplay.UpdatePlayHistoryInfo("m1", "1", "10001", "s1", "0", "1", "a", "i", "3600", "100", "7");
        vplay.UpdatePlayHistoryInfo("m9", "1", "10003", "s9", "0", "1", "b", "i", "3600", "5", "7");
        // Querying by film id 10001 gives its entry first. A null id with page size 200 lists the
        // whole history, which counts 2 entries here.
        Content last = vplay.getPlayHistory("10001", 1, 10).getContentlist().get(0);
        assertEquals("100", last.getPlaytime());
        assertEquals("2", vplay.getPlayHistory(null, 1, 200).getCounttotal());
        // Deleting by one id removes one entry, and all-null arguments then clear the rest.
        assertEquals("0", vplay.deletePlayHistory("10003", null, null).getStatus());
        assertEquals("1", vplay.getPlayHistory(null, 1, 200).getCounttotal());
        vplay.deletePlayHistory(null, null, null);
        assertTrue(vplay.getPlayHistory(null, 1, 200).getContentlist().isEmpty());
    }

    @Test
    public void initReachesOnInitCompletedWithContentUrls() throws InterruptedException {
        init();
        assertTrue(initSuccess);
        assertEquals("0", initInfo);
        String standIn = System.getProperty(StandInServer.URL_PROPERTY);
        // Content keys map to the server's base URL plus /content/<key>?, while the portal key
        // below keeps its own path on the same base.
        assertEquals(standIn + "/content/filmlist4_getcolumnlist?", vplay.getUrl("filmlist4_getcolumnlist"));
        assertEquals(standIn + "/content/filmlist4_key_search_text?", vplay.getUrl("filmlist4_key_search_text"));
        // the portal's own keys still come from the portal
        assertEquals(standIn + "/error-code.do", vplay.getUrl("error_collect_url"));
    }

    @Test
    public void playInfoIsTrialUntilTheOrderIsPaid() throws InterruptedException {
        login("pay-token");
        PlayCheckInfo trial = vplay.getPlayInfo("10002", "1", "1", "s1", "1", "7", "m1");
        assertEquals("500", trial.getProductInfo().getFee());
        // An order value of "0" means not paid. It only turns "1" after AccountStandIn.markPaid is
        // called with the id that createPorductOrderNo returned.
        assertEquals("0", trial.getProductInfo().getOrder());
        UniPayResult order = vplay.createPorductOrderNo("2500", "2001", "200", "VIP");
        assertEquals("0", order.getErrorCode());
        assertNotNull(order.getNotifyUrl());
        // placing the order pays nothing
        assertEquals("0", vplay.getPlayInfo("10002", "1", "1", "s1", "1", "7", "m1").getProductInfo().getOrder());
        AccountStandIn.markPaid(order.getOrderId());
        assertEquals("1", vplay.getPlayInfo("10002", "1", "1", "s1", "1", "7", "m1").getProductInfo().getOrder());
    }
}
