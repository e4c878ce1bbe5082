/*
 * Drives the report singleton against an in-process HTTP server and checks what that server
 * recorded. setUp starts the server, builds the collector base URL from its address, and
 * initialises the singleton first with the application context and then with the base info whose
 * values the tests look for. Each test fires a report and then polls the server's received list
 * through await, which also drains the Robolectric main looper so work posted there can run while
 * the test waits.
 */
package com.mirono.statistics.report;

import android.app.Application;
import android.os.Looper;

import com.mirono.statistics.terminal.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;
import standin.StatisticsStandIn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statistics client as the SDK drives it (BaseStandard.initReport, the player's BaseReport):
 * the terminal report with its live round, and a report with a JSON body, reaching the
 * statistics stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportManagerTest {

    /**
     * Base URL ending in /statistics/; each test appends an endpoint, so "terminal" gives
     * .../statistics/terminal.
     */
    private String collector;

    @Before
    public void setUp() {
        collector = StandInServer.start().baseUrl() + "/statistics/";
        ReportManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The oemid=1001 and appid=app-7 in the terminal query and the <hid>hid-1</hid> in its
        // body come from this base info.
        ReportManager.getInstance().init(new ReportBaseInfo("1001", "app-7", "3.2.0", "hid-1", "uid-1"));
    }

    /** Waits (running the main looper) for a received report whose query holds the text. */
    private static StatisticsStandIn.Received await(String query) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about 5 s, then null so the caller's assertNotNull fails.
        for (int i = 0; i < 200; i++) {
            for (StatisticsStandIn.Received r : StatisticsStandIn.received()) {
                if (r.query != null && r.query.contains(query)) {
                    return r;
                }
            }
            // Idling the main looper lets main-thread work of the client run; without it such work
            // would stay queued while this thread sleeps.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void terminalReportThenLiveRound() throws InterruptedException {
        ReportManager.getInstance().setTerminalInfoUrl(collector + "terminal");
        AppInfo appInfo = new AppInfo();
        appInfo.setVersion("5.1.0");
        appInfo.setBuildTime("20180314");

        ReportManager.getInstance().reportTerminalInfo(appInfo, true);

        StatisticsStandIn.Received app = await("action=appinfoReport");
        assertNotNull(app);
        assertTrue(app.query.contains("oemid=1001"));
        assertTrue(app.query.contains("appid=app-7"));
        assertTrue(app.body.contains("<version>5.1.0</version>"));
        assertTrue(app.body.contains("<hid>hid-1</hid>"));
        // The digest must be exactly 32 lowercase hex digits; (?s) lets .* cross the line breaks
        // of the XML body, and the body itself is the failure message.
        assertTrue(app.body, app.body.matches("(?s).*<digest>[0-9a-f]{32}</digest>.*"));

        // The live report is a second request that follows the terminal report with no further
        // call from the test.
        StatisticsStandIn.Received live = await("action=appinfoLive");
        assertNotNull(live);
        assertTrue(live.body.startsWith("<appinfolive>"));
        assertTrue(live.body.contains("<verinfo>" + android.os.Build.VERSION.SDK_INT + ":"));
        ReportManager.getInstance().release();
    }

    @Test
    public void reportWithBodyReachesTheCollector() throws InterruptedException {
        ReportManager.getInstance().report(collector + "play?event=start&stamp=1", "{\"aid\":\"42\"}");

        StatisticsStandIn.Received play = await("event=start");
        assertNotNull(play);
        assertTrue(play.path.endsWith("/statistics/play"));
        assertTrue(play.body.contains("\"aid\":\"42\""));
    }
}
