package com.mirono.statistics.report;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.mirono.statistics.terminal.AppInfo;
import com.mirono.statistics.terminal.TerminalInfoManager;
import com.mirono.statistics.useraction.ActionInfo;

/**
 * The statistics client: sends report urls (with an optional JSON body), the terminal's app
 * information (once, then the live cycle) and user actions to the statistics collector. The
 * terminal and action reports go to the terminal info url (setTerminalInfoUrl), by default the
 * collector at the "standin.url" setting.
 */
public class ReportManager {

    private static final ReportManager instance = new ReportManager();

    private Context context;
    private ReportBaseInfo baseInfo = new ReportBaseInfo();
    private String terminalInfoUrl;

    public static ReportManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The identifiers (oem, app, version, hid, uid) every terminal report carries. */
    public void init(ReportBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public ReportBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setTerminalInfoUrl(String url) {
        this.terminalInfoUrl = url;
    }

    public String getTerminalInfoUrl() {
        if (terminalInfoUrl != null) {
            return terminalInfoUrl;
        }
        String server = System.getProperty("standin.url");
        return server == null ? null : server + "/statistics/terminal";
    }

    public void report(String url) {
        ReportInfo info = new ReportInfo();
        info.setUrl(url);
        ReportSender.getInstance().send(info);
    }

    public void report(String url, String json) {
        ReportInfo info = new ReportInfo();
        info.setUrl(url);
        info.setData(json);
        ReportSender.getInstance().send(info);
    }

    /** Sends the app's information, then (supportLive) the live report every 30 minutes. */
    public void reportTerminalInfo(AppInfo appInfo, boolean supportLive) {
        appInfo.setBaseInfo(baseInfo);
        if (appInfo.getPackageName() == null && context != null) {
            appInfo.setPackageName(context.getPackageName());
        }
        TerminalInfoManager.getInstance().startReport(context, getTerminalInfoUrl(), appInfo, supportLive);
    }

    /** A user action on an EPG page (action=useraction, the action's fields as parameters). */
    public void actionReport(ActionInfo.Epg epg) {
        String url = getTerminalInfoUrl();
        if (url == null) {
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon().appendQueryParameter("action", "useraction")
                .appendQueryParameter("oemid", baseInfo.getOemId() == null ? "" : baseInfo.getOemId())
                .appendQueryParameter("appid", baseInfo.getAppId() == null ? "" : baseInfo.getAppId());
        report(builder.build().toString(), new Gson().toJson(epg));
    }

    public void release() {
        TerminalInfoManager.getInstance().release();
    }
}
