/*
 * Builds and posts player-state reports through ReportManager. initReport derives the shared base
 * URL and screen metrics. Subclass event handlers fill a Player and call createSession,
 * createSessionAsync or reportState, which stamp the session id, sequence number and auth code,
 * serialize a ReportModel with Gson and post it with a timestamp. Creating a session restarts a
 * one-minute heartbeat on a Timer thread that extrapolates play time from the last state report;
 * that baseline pair is guarded by this object's monitor. initReport must run first so the base
 * URL exists.
 */
package com.mirono.player.lib.core.report;

import android.content.Context;
import android.util.DisplayMetrics;

import com.cylalor.tv.common.playauth.AdRequester;
import com.cylalor.tv.common.playauth.ProxyVersionManager;
import com.cylalor.tv.common.playauth.UrlMap;
import com.cylalor.tv.common.util.AppLog;
import com.google.gson.Gson;
import com.vo.yunsdk.sdk0.VolManager;
import com.mirono.player.lib.core.interfaces.ReportListener;
import com.mirono.statistics.report.ReportManager;

import io.reactivex.functions.Consumer;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p> 处理各个异常情况的上报 ,创建会话的上报，启动定时的心跳
 *     playtime 没有传递，需要自己计算
 */
public abstract class BaseReport implements ReportListener {

    /**
     * Report state codes; toString returns the numeric string that subclasses put in Player.state,
     * e.g. PAUSE yields "5".
     */
    protected enum PlayStateType {
        ERROR("1"), PREPARE("2"), PLAYSTART("3"), PLAYSTOP("4"), PAUSE("5"), RESUME(
                "6"), BUFFERSTART("7"), BUFFEREND("8"), SEEK("9"), STOP("10"), RESETSTART(
                "11"), RESETEND("12");

        private String type = "0";

        private PlayStateType(String typeStr) {
            this.type = typeStr;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    /**
     * Session-kind codes, rendered by toString as "0", "1" or "2".
     */
    protected enum SessionType {
        FIRST_START("0"), CHANNEL_SWITCH("1"), TIME_SHIFT("2");

        private String type = "0";

        private SessionType(String typeStr) {
            this.type = typeStr;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    /**
     * Null until initReport runs; empty when the URL map is unavailable.
     */
    private String baseUrl = null; // 上报内容的基础部分

    /**
     * -1 means no session yet, which getSessionId turns into an empty string.
     */
    private long sessionId = -1; // 会话ID

    /**
     * Reset to 0 by each session creation and advanced after each state report is serialized, so
     * the first state in a session carries "0".
     */
    private int seqNo = 0; // 会话内记录自增

    //当前鉴权码
    private String authCode;

    private int width; // 屏幕的宽高
    private int height;
    private int dpi;

    /**
     * Appends the action as a query parameter, e.g. base "B" with "player_heartbeat" gives
     * "B&action=player_heartbeat".
     */
    private String builUrl(String baseUrl, String type) {
        StringBuffer sb = new StringBuffer();
        sb.append(baseUrl);
        sb.append("&action=" + type);
        return sb.toString();
    }

    public abstract String getReportVersion();

    /**
     * 将播放心跳行为封装进上报库内部
     */
    public abstract String getHeartbeatAction();

    /**
     * A heartbeat carries only session id, auth code and the given play time in seconds; it
     * neither reads nor advances the sequence number.
     */
    private void reportHeartbeat(long playTime) {
        String action = getHeartbeatAction();
        String url = builUrl(baseUrl, action);
        ReportModel reportModel = new ReportModel();
        reportModel.setType(action);
        reportModel.setName("player");
        Player player = new Player();
        player.setSessionid("" + sessionId);
        player.setAuthcode(authCode);
        player.setPlaytime("" + playTime);
        reportModel.setPlayer(player);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(reportModel);
        AppLog.debug("reportHeartbeat-->url-->" + url);
        AppLog.debug("reportHeartbeat-->jsonStr-->" + jsonStr);
        postReport(url, jsonStr);
    }

    /**
     * Takes the "playReport" entry from the ad requester's URL map and appends package name, app
     * id, app version and the subclass report version; returns an empty string when the map or its
     * inner map is null.
     */
    private String buildBaseUrl(Context context, String appId, String appVersion) {
        UrlMap urlMap = AdRequester.getInstance().getUrlMap();
        if (null != urlMap && null != urlMap.getUrlMap()) {
            String baseStr = urlMap.getUrlMap().get("playReport");
            StringBuffer sb = new StringBuffer();
            sb.append(baseStr).append("&" + "packagename="
                            + context.getPackageName()).
                    append("&" + "appid=" + appId).
                    append("&" + "appversion=" + appVersion).
                    append("&" + "version=" + getReportVersion());
            return sb.toString();
        }
        return "";
    }

    @Override
    public void initReport(Context context, String appVersion, String appId) {
        baseUrl = buildBaseUrl(context, appId, appVersion);
        AppLog.debug("initReport-->mBaseUrl-->" + baseUrl);

        // Screen metrics are cached here and sent only in create-session reports.
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        dpi = dm.densityDpi;

        AppLog.debug("initReport-->mWidth-->" + width);
        AppLog.debug("initReport-->mHeight-->" + height);
        AppLog.debug("initReport-->mDpi-->" + dpi);
    }
//-------------------------------------------------------------------------------
//  定时器，创建

    private long lastStateSystemTime = 0;

    /**
     * Baseline for heartbeat play time: the last play time (seconds) sent in a state report and
     * the wall time it was sent. Written by reportState and by each heartbeat, cleared when a session is created.
     */
    private String lastStatePlayTime = null;
    private boolean live = false;

    private Timer heartbeatTimer = null;
    private TimerTask heartbeatTask = null;

    /**
     * Timer and task are only created when null, so calling this again while running schedules
     * nothing; session creation therefore stops first to restart the schedule.
     */
    private void startHeartbeatTimer() {
        if (null == heartbeatTimer) {
            heartbeatTimer = new Timer();
        }
        if (null == heartbeatTask) {
            heartbeatTask = new TimerTask() {
                @Override
                public void run() {
                    long playTime = 0;
                    long currentTime = System.currentTimeMillis();
                    // Both baseline fields are read and rewritten under the monitor reportState
                    // uses, so a new play time is never paired with an old wall time.
                    synchronized (BaseReport.this) {
                    if (null != lastStatePlayTime && 0 != lastStateSystemTime) {
                        // Extrapolates from the last known position: baseline "120" at wall time
                        // 1,000,000 ms and a tick at 1,060,000 ms gives 60 + 120 = 180 seconds,
                        // which then becomes the new baseline.
                        playTime = (currentTime - lastStateSystemTime) / 1000
                                + Integer.parseInt(lastStatePlayTime);
                        AppLog.debug("BaseReport->startPlayerTimer, mLastReportStateSystemTime = " + lastStateSystemTime
                                + ", mLastReportStatePlayTime ＝ " + lastStatePlayTime + ", currentTime = " + currentTime + ", playTime = " + playTime);

                        lastStatePlayTime = "" + playTime; // 更新时间
                        lastStateSystemTime = currentTime;
                    } else {
                        // Without a baseline, live sessions send current epoch seconds and others
                        // send 0.
                        if (live) {
                            playTime = currentTime / 1000;
                        }
                    }
                    }
                    // Posting happens outside the lock, so the monitor is held only for the
                    // baseline update.
                    reportHeartbeat(playTime);
                }
            };
            // The first run is immediate (delay 0), then one every 60 seconds on the Timer's own
            // thread.
            heartbeatTimer.schedule(heartbeatTask, 0, 60 * 1000); // 1分钟一次
        }
    }

    /**
     * Both fields are nulled because a cancelled Timer cannot schedule again; the next start
     * builds fresh objects.
     */
    private void stopHeartbeatTimer() {
        if (null != heartbeatTimer) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        if (null != heartbeatTask) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
    }

    /**
     * Every report URL gets the current milliseconds as a final stamp parameter before
     * ReportManager receives it with the JSON body.
     */
    private void postReport(String url, String jsonStr) {
        long stamp = System.currentTimeMillis();
        ReportManager.getInstance().report(url + "&" + "stamp=" + stamp, jsonStr);
    }

    /**
     * Concatenates current millis, a random number below 10,000,000 and the auth info hid, then
     * takes String.hashCode, so the id is a 32-bit value widened to long and may be negative.
     */
    private long generateSessionId() {
        return ("" + System.currentTimeMillis()
                + (new Random().nextInt(10000000)) + AdRequester.getInstance()
                .getAuthInfo().getHid()).hashCode();
    }

    private String getCurrentTimeSeconds() {
        return "" + System.currentTimeMillis() / 1000;
    }

    /**
     * 将创建会话的动作封装进上报库内部
     */
    public abstract String getCreateSessionAction();

    /**
     * Resets baseline, session id and sequence synchronously, but the create-session post and
     * heartbeat restart wait until ProxyVersionManager delivers a proxy version; state reports
     * made right after this call already carry the new session id and may be posted first. Unlike
     * createSession it leaves the live flag unchanged.
     */
    protected void createSessionAsync(String authCode, final Player player) {
        synchronized (this) {
            lastStatePlayTime = null;
            lastStateSystemTime = 0;
        }
        sessionId = generateSessionId();
        seqNo = 0;
        this.authCode = authCode;

        AppLog.debug("createSession-->mSessionid-->" + sessionId);
        AppLog.debug("createSession-->mSeqno-->" + seqNo);
        AppLog.debug("createSession-->mAuthCode-->" + this.authCode);

        // Each version the observable delivers repeats the post and restarts the heartbeat.
        ProxyVersionManager.getInstance().observeVersion().subscribe(new Consumer<String>() {
            @Override
            public void accept(String proxyVersion) throws Exception {

                String action = getCreateSessionAction();
                AppLog.debug("createSession-->action-->" + action);
                String url = builUrl(baseUrl, action);
                ReportModel reportModel = new ReportModel();
                reportModel.setType(action);
                reportModel.setName("player");
                player.setSessionid("" + sessionId);
                player.setWidth("" + width);
                player.setHeight("" + height);
                player.setDpi("" + dpi);
                // Reads the field at callback time, not the method argument.
                player.setAuthcode(BaseReport.this.authCode);
                player.setCloudSdkVersion(VolManager.getInstance().getSDK_Version());

                player.setAgentVersion(proxyVersion);
                reportModel.setPlayer(player);  //对象传递
                Gson gson = new Gson();

                String jsonStr = gson.toJson(reportModel);
                AppLog.debug("createSession--->create json end--->proxy version = " + proxyVersion);
                postReport(url, jsonStr);

                stopHeartbeatTimer();
                startHeartbeatTimer();
            }

        });
    }

    /**
     * Synchronous variant: resets the session, posts the create-session report with an empty agent
     * version and restarts the heartbeat at once; live decides what heartbeats send while no
     * play-time baseline exists.
     */
    protected void createSession(String authCode, final Player player, boolean live) {
        this.live = live;
        synchronized (this) {
            lastStatePlayTime = null;
            lastStateSystemTime = 0;
        }

        sessionId = generateSessionId();
        seqNo = 0;
        this.authCode = authCode;

        AppLog.debug("createSession-->mSessionid-->" + sessionId);
        AppLog.debug("createSession-->mSeqno-->" + seqNo);
        AppLog.debug("createSession-->mAuthCode-->" + this.authCode);

        String action = getCreateSessionAction();
        AppLog.debug("createSession-->action-->" + action);
        String url = builUrl(baseUrl, action);
        ReportModel reportModel = new ReportModel();
        reportModel.setType(action);
        reportModel.setName("player");
        player.setSessionid("" + sessionId);
        player.setWidth("" + width);
        player.setHeight("" + height);
        player.setDpi("" + dpi);
        player.setAuthcode(BaseReport.this.authCode);
        player.setCloudSdkVersion(VolManager.getInstance().getSDK_Version());

        player.setAgentVersion("");
        reportModel.setPlayer(player);  //对象传递
        Gson gson = new Gson();

        String jsonStr = gson.toJson(reportModel);
        AppLog.debug("createSession--->create json end--->");
        postReport(url, jsonStr);

        stopHeartbeatTimer();
        startHeartbeatTimer();

    }
//------------------------------------------------------------------------------------

    /**
     * 将各种播放过程中的playerState端封装进上报库内部
     */
    public abstract String getStateAction();

    /**
     * Stamps session id, current sequence number and auth code onto the Player and posts it. A
     * non-null playtime becomes the heartbeat baseline together with the current wall time; a null
     * one is replaced by current epoch seconds and leaves the baseline unchanged.
     */
    protected void reportState(final Player player) {
        String action = getStateAction();
        AppLog.debug("reportState-->action-->" + action);
        String url = builUrl(baseUrl, action);
        ReportModel reportModel = new ReportModel();
        reportModel.setType(action);
        reportModel.setName("player");
        player.setSessionid("" + sessionId);
        player.setSeqno("" + seqNo);
        player.setAuthcode(authCode);
        AppLog.debug("BaseReport->reportState, playtime = " + player.getPlaytime() + ", currentTime = "
                + getCurrentTimeSeconds());
        synchronized (this) {
        if (null != player.getPlaytime()) {
            lastStatePlayTime = player.getPlaytime();
            lastStateSystemTime = System.currentTimeMillis();
        } else {
            player.setPlaytime(getCurrentTimeSeconds()); // 使用当前时间
        }
        }
        reportModel.setPlayer(player);  //对象传递
        Gson gson = new Gson();

        String jsonStr = gson.toJson(reportModel);
        AppLog.debug("reportState-->url-->" + url);
        AppLog.debug("reportState-->jsonStr-->" + jsonStr);
        // Incremented after serialization, so the posted JSON holds the value from before the
        // increment.
        seqNo += 1;
        postReport(url, jsonStr);
    }

    @Override
    public void setAuthTime(String authcode, String restime, int resno) {
    }

    @Override
    public void startSession(String movmid, String movfid, String epgid, String cpid, String topd, String domain, String timeshift, String areadim) {
    }

    @Override
    public void onPrepare(String byRequestUrl) {
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onBufferStartAt(int position) {
    }

    @Override
    public void onBufferEndAt(int position) {
    }

    @Override
    public void onBufferEnd(int position) {
    }

    /**
     * Stalls are reported as ordinary buffer start and end through whatever onBufferStartAt and
     * onBufferEndAt the subclass overrides.
     */
    @Override
    public void onStallStart(int position) {
        onBufferStartAt(position);
    }

    @Override
    public void onStallEnd(int position) {
        onBufferEndAt(position);
    }

    @Override
    public void onSeek(int fromPos, int pos) {
    }

    @Override
    public void onPauseAt(int position) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResumeAt(int position) {
    }

    @Override
    public void onResume() {
    }

    /**
     * Sends a STOP state with playtime "0", which also sets the baseline to 0, before cancelling
     * the heartbeat.
     */
    @Override
    public void onStop() {

        Player player = new Player();
        player.setState(PlayStateType.STOP.toString());
        player.setPlaytime("0");
        reportState(player);

        stopHeartbeatTimer();
    }


    @Override
    public String getSessionId() {
        return sessionId == -1 ? "" : "" + sessionId;
    }

    /**
     * The base only stops the heartbeat; subclasses post their ERROR report before calling this.
     */
    @Override
    public void onError(int position) {
        AppLog.debug("BaseReport-->notifyError-->");
        stopHeartbeatTimer();
    }

    @Override
    public void onPlayStop(int position) {
        AppLog.debug("BaseReport-->notifyStop-->");
        stopHeartbeatTimer();
    }

}
