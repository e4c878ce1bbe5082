/*
 * Checks that one row given to sentLog reaches the log server shaped by the rule of its table. The
 * test starts the in-process servers, initialises the client with the application and a serial
 * number, sends a row, then polls LogStandIn for rows of that table for up to about 30 s, since
 * delivery happens off the test thread.
 */
package com.pelvara;

import android.app.Application;

import com.pelvara.SDK.SDKClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.LogStandIn;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The log job as the app runs it: initInsClient at start, then sentLog rows that reach the Thrift log server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKClientTest {

    @Test
    public void sentLogDeliversRowToLogServer() throws Exception {
        StandInServer.start();
        assertTrue(SDKClient.initInsClient(RuntimeEnvironment.getApplication(), true, "YOUR_SDK_TOKEN", "SN-1", "", ""));
        Map<String, String> row = new HashMap<>();
        row.put("click_time", "2026-12-15 21:00:00");
        row.put("page_type", "detail");
        // A key the table's rule does not list; it must not arrive.
        row.put("not_in_the_rule", "x");
        assertTrue(SDKClient.sentLog("xiaok_page_click", row));

        List<Map<String, String>> received = LogStandIn.rows("xiaok_page_click");
        // Up to 300 polls of 100 ms, stopping as soon as a row is there.
        for (int i = 0; i < 300 && received.isEmpty(); i++) {
            Thread.sleep(100);
            received = LogStandIn.rows("xiaok_page_click");
        }
        assertEquals(1, received.size());
        Map<String, String> got = received.get(0);
        assertEquals("detail", got.get("page_type"));
        // focus_id was never put in the row yet arrives as an empty string, so listed columns
        // missing from the row are still sent.
        assertEquals("", got.get("focus_id"));
        // sn comes from the serial passed to initInsClient, not from the row.
        assertEquals("SN-1", got.get("sn"));
        assertFalse(got.containsKey("not_in_the_rule"));
    }
}
