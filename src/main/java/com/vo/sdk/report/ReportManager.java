/*
 * Holds one instance, created eagerly and reached through GetInstance. reportTerminalInfo, which
 * Live calls after ad registration, does nothing with its arguments. sendAppInfo sends an app-info
 * report to the statistics service on a new thread and only logs the service's reply.
 */
package com.vo.sdk.report;

import android.content.Context;

import com.cylalor.tv.common.utils.LogUtil;
import com.mirono.statistics.reback.StatisticsTerminalInfoBack;
import com.mirono.statistics.service.StatisticsTerminalInfoService;

public class ReportManager {

    /**
     * Created during class initialization, so every GetInstance call returns this same object
     * without locking.
     */
    private static ReportManager instance = new ReportManager();

    private ReportManager() {

    }

    public static ReportManager GetInstance() {
        return instance;
    }

    public void reportTerminalInfo(Context context, String apkVersion, String sdkVersion) {
    }


    private void sendAppInfo(final String sdkVersion) {
        new Thread() {
            @Override
            public void run() {
                // All arguments except sdkVersion are fixed literals. The reply string is only
                // logged and has no effect on the caller.
                StatisticsTerminalInfoService.getInstance().transferAppinfoReportMessage(
                        "", "2.5.0",
                        "1.1.0", sdkVersion, "0", new StatisticsTerminalInfoBack() {
                            @Override
                            public void reBack(String result) {
                                LogUtil.d("ReportManager StatisticsTerminalInfoBack-- >"
                                        + result);
                            }
                        });
            }
        }.start();
    }
}
