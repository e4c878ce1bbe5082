/*
 * Takes the terminal info url from ReportManager and sends through ReportSender.sendNow, so the
 * caller blocks until the reply or the sender's timeouts. The callback gets the reply text, or
 * "error".
 */
package com.mirono.statistics.service;

import com.mirono.statistics.reback.StatisticsTerminalInfoBack;
import com.mirono.statistics.report.ReportInfo;
import com.mirono.statistics.report.ReportManager;
import com.mirono.statistics.report.ReportSender;

/**
 * Sends one app information report (action=appinfoReport) to the terminal info url, on the
 * calling thread, and hands the collector's reply (or "error") to the callback.
 */
public class StatisticsTerminalInfoService {

    private static final StatisticsTerminalInfoService instance = new StatisticsTerminalInfoService();

    public static StatisticsTerminalInfoService getInstance() {
        return instance;
    }

    public void transferAppinfoReportMessage(String packageName, String appVersion, String proxyVersion,
                                             String sdkVersion, String buildTime, StatisticsTerminalInfoBack back) {
        String url = ReportManager.getInstance().getTerminalInfoUrl();
        String reply = null;
        // With no url (none set and no standin.url property) nothing is sent, and the callback
        // gets "error".
        if (url != null) {
            ReportInfo info = new ReportInfo();
            // Uses "&" when the url already has a query, so ".../terminal?x=1" becomes
            // ".../terminal?x=1&action=...". The package name is appended as given.
            info.setUrl(url + (url.contains("?") ? "&" : "?") + "action=appinfoReport&packagename=" + packageName);
            info.setData("<appinfo><version>" + escape(appVersion) + "</version><sdkversion>" + escape(sdkVersion)
                    + "</sdkversion><proxyversion>" + escape(proxyVersion) + "</proxyversion><buildtime>"
                    + escape(buildTime) + "</buildtime></appinfo>");
            reply = ReportSender.getInstance().sendNow(info);
        }
        if (back != null) {
            // A null reply stands for both a failed send and a missing url.
            back.reBack(reply == null ? "error" : reply);
        }
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        // "&" is replaced first, so the "&" of the entities added afterwards is not escaped again:
        // "a<b" becomes "a&lt;b". Null becomes an empty element.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
