/*
 * Checks two paths of error-code reporting. The first path is a BaseErrorManager subclass that
 * reads its code-table and collector addresses from the portal URL map that play authorization
 * fills in. The second is a direct flush of queued reports through ErrorReporter. The first test
 * must run startAuth before startErrorReport, then poll ErrorCodeCache until the code table,
 * loaded on its own thread, holds the code, and then poll CommonStandIn.reports() for the queued
 * report. The second test sets BaseConfig.ERRORCODE itself, so it needs no authorization.
 */
package com.cylalor.tv.common.error;

import android.app.Application;

import com.cylalor.tv.common.error.b.FastJsonConverter;
import com.cylalor.tv.common.error.bean.ErrorInfo;
import com.cylalor.tv.common.error.bean.ErrorReportBean;
import com.cylalor.tv.common.error.bean.ErrorReportData;
import com.cylalor.tv.common.error.container.BaseConfig;
import com.cylalor.tv.common.error.report.ErrorReporter;
import com.cylalor.tv.common.playauth.AdRequester;
import com.cylalor.tv.common.playauth.LevelUserBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.CommonStandIn;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Error codes as the SDK runs them: play authorization gives the portal's error-code addresses,
 * startErrorReport loads the code table from the error-code stand-in, getErrorInfo answers from
 * it and queues the report, which reaches the stand-in's collector.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorCodeReportTest {

    /** Configured like the SDK's ErrorManager: addresses from the portal list. */
    static class PortalErrorManager extends BaseErrorManager {
        /**
         * The assertion below expects the loaded table's message, not this "local text", for the
         * same code, so the table's entry wins once it is loaded.
         */
        PortalErrorManager() {
            errorMessages.put("0131000002", "local text");
        }

        /**
         * Reads from AdRequester's portal info, so the test runs startAuth before this manager is
         * asked for any address.
         */
        private String url(String key) {
            return AdRequester.getInstance().getPortalInfo().getUrlMap().get(key);
        }

        @Override
        public String getBaseUrl() {
            return url("error_code_url");
        }

        @Override
        public String getReportUrl() {
            return url("error_collect_url");
        }

        @Override
        public int getMaxCount() {
            return 10;
        }

        @Override
        public int getReportPeriod() {
            return 1;
        }

        @Override
        public String getOemInfo() {
            // The cache key polled below starts with this OEM info, followed by "_0_" and the
            // code.
            return "com.example.video";
        }

        @Override
        public String getOemType() {
            return "";
        }
    }

    @Test
    public void errorCodeComesFromCodeTableAndReportIsSent() throws Exception {
        StandInServer.start();
        AdRequester.getInstance().init(new LevelUserBase(), RuntimeEnvironment.getApplication(), false);
        assertTrue(AdRequester.getInstance().startAuth());

        PortalErrorManager manager = new PortalErrorManager();
        // The uid "10086001" in this bean is what the report sent later must carry.
        assertTrue(manager.startErrorReport(new ErrorReportBean("app", "1.0", "", "", "10086001",
                "0022aabbccdd", "1001", "u1"), null, null, "errorLog"));

        // the code table loads on its own thread
        ErrorInfo info = null;
        // Polls every 100 ms for up to 10 s; if the code never appears, info stays null and the
        // assertNotNull below fails with its message.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            if (com.cylalor.tv.common.error.container.ErrorCodeCache
                    .getOemErrorCode("com.example.video_0_0131000002") != null) {
                // The third argument is the page address that the report must also carry.
                info = manager.getErrorInfo("0131000002", "ext", "http://video/1");
                break;
            }
        }
        assertNotNull("code table not loaded", info);
        assertEquals("启动授权失败，请检查网络后重试。", info.getErrorInfoMessage());

        String report = null;
        // Polls every 200 ms for up to 15 s; each pass scans every received report and keeps the
        // last one that mentions the code.
        for (long end = System.currentTimeMillis() + 15000; report == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
            List<String> reports = CommonStandIn.reports();
            for (String r : reports) {
                if (r.contains("0131000002")) {
                    report = r;
                }
            }
        }
        assertNotNull("report not received", report);
        assertTrue(report, report.contains("\"uid\":\"10086001\"") && report.contains("http://video/1"));
    }

    @Test
    public void moreReportsThanTheListSizeSendTheNewestAndEmptyTheList() throws Exception {
        StandInServer.start();
        // A list size of 10 with twelve pending reports makes two of them overflow.
        BaseConfig.ERRORCODE.setListSize(10);
        // Sends the flushed reports to the error-code.do path of the local server started above.
        BaseConfig.ERRORCODE.setStatisticsUri(System.getProperty(StandInServer.URL_PROPERTY) + "/error-code.do");
        List<ErrorReportData> pending = new ArrayList<ErrorReportData>();
        for (int i = 0; i < 12; i++) {
            pending.add(new ErrorReportData("" + i, "0199000001", "pending " + i + ";", "{}"));
        }
        ErrorReporter.getInstance().flushReports(pending, new ErrorReportBean("app", "1.0", "", "", "10086001",
                "0022aabbccdd", "1001", "u1"), new FastJsonConverter());

        // flushReports must drain the list it is given; the message shows how many entries were
        // left.
        assertEquals("older reports left behind: " + pending.size(), 0, pending.size());
        // Takes the newest received report. With twelve entries and a list size of 10, reports 2
        // through 11 are sent and 0 and 1 are dropped. The trailing semicolon keeps "pending 1;"
        // from matching inside "pending 11;".
        String report = CommonStandIn.reports().get(CommonStandIn.reports().size() - 1);
        assertTrue(report, report.contains("pending 2;") && report.contains("pending 11;"));
        assertFalse(report, report.contains("pending 1;"));
    }
}
