/*
 * Process-wide singleton around a local proxy and its p2p companion. init sets the VStandardProxy
 * that supplies name and ports, and the application context that proxyDir needs, so it must come
 * before starting the proxy or deleting its files. A process counts as up only if its /info reply
 * parses into a ProxyInfo; startProxy checks this before and after launching, and the check timer
 * uses it to decide restarts. startCountTime and finishPlay form a pair that reports elapsed play
 * time. Most other calls send a request through NetUtil and ignore the outcome, while getPlayUrl
 * and getProxyError read the reply.
 */
package com.vo.yunsdk.sdk0.proxy;

import android.content.Context;
import android.util.Xml;

import com.vo.yunsdk.sdk0.log.YunLogUtil;
import com.vo.yunsdk.sdk0.util.NetUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 本地代理管理：启动/检测/退出本地流媒体代理进程（及 p2p），经 127.0.0.1 的 HTTP 接口与其交互
 * （/info、/Service.do?Action=...、/play、/geturl、/apkpredown）。
 */
public class ProxyManager {
    private static final ProxyManager instance = new ProxyManager();
    private static final long CHECK_PERIOD = 30 * 1000;
    private static final int MAX_REBOOT = 3;

    /**
     * Count of restarts since the proxy last answered; the check timer resets it and stops
     * restarting at MAX_REBOOT.
     */
    public int rebootTimes = 0;
    /**
     * Time of the latest restart attempt by the timer; nothing in this class reads it.
     */
    public long lastTime = 0;

    private VStandardProxy proxy = new VStandardProxy();
    private Context context;
    private Timer checkTimer;
    /**
     * Status text from the latest startProxy call; "" before any call.
     */
    private String proxyResult = "";
    private String p2pResult = "";
    private String countWorkType;
    private long countStartTime;

    public static ProxyManager GetInstance() {
        return instance;
    }

    public void init(VStandardProxy proxy, Context context) {
        this.proxy = proxy;
        // Keeps the application context so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public String getProxyPort() {
        return proxy.getProxyPort();
    }

    public String getP2pPort() {
        return proxy.getP2pPort();
    }

    public String getProxyServer() {
        return "http://127.0.0.1:" + getProxyPort();
    }

    private String getP2pServer() {
        return "http://127.0.0.1:" + getP2pPort();
    }

    /** 代理进程所在目录：files/<代理名> */
    private File proxyDir() {
        return new File(context.getFilesDir(), proxy.getName());
    }

    /**
     * 开启代理：已在运行则直接成功；否则执行目录下的代理程序，并等待其 /info 应答（最多约 5 秒）。
     */
    public boolean startProxy() {
        // Already answering: nothing is launched, and only the p2p state is recorded.
        if (getProxyInfo() != null) {
            proxyResult = "running";
            p2pResult = getP2pInfo() != null ? "running" : "not running";
            return true;
        }
        File program = new File(proxyDir(), proxy.getName());
        // Also false when the program file does not exist.
        if (!program.canExecute()) {
            proxyResult = "no program " + program;
            p2pResult = "not running";
            return false;
        }
        try {
            // Runs the program from its own directory with "-p" and the proxy port; the Process
            // handle is not kept.
            Runtime.getRuntime().exec(new String[]{program.getAbsolutePath(), "-p", getProxyPort()}, null, proxyDir());
        } catch (Exception e) {
            proxyResult = "start failed: " + e;
            return false;
        }
        // Polls /info up to 10 times with 500 ms sleeps between tries, so about 5 s of sleep plus
        // each probe's own time.
        for (int i = 0; i < 10; i++) {
            if (getProxyInfo() != null) {
                proxyResult = "started";
                p2pResult = getP2pInfo() != null ? "running" : "not running";
                return true;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                break;
            }
        }
        // On this path and on exec failure, p2pResult keeps its earlier value.
        proxyResult = "no answer on port " + getProxyPort();
        return false;
    }

    public String getProxyResult() {
        return proxyResult;
    }

    public String getP2pResult() {
        return p2pResult;
    }

    public ProxyInfo getProxyInfo() {
        return fetchInfo(getProxyServer() + "/info");
    }

    public ProxyInfo getP2pInfo() {
        return fetchInfo(getP2pServer() + "/info");
    }

    /** /info 的 XML：<info><version/><oemid/>...</info> */
    private ProxyInfo fetchInfo(String url) {
        // A null stream means no reply, which is reported as null, the same as a parse failure.
        InputStream in = NetUtil.connectServer(url, 1, 2, 5);
        if (in == null) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            ProxyInfo info = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // A later <info> starts a fresh object, and version or oemid tags that come before
                // any <info> are skipped.
                if ("info".equals(parser.getName())) {
                    info = new ProxyInfo();
                } else if (info != null && "version".equals(parser.getName())) {
                    info.setVersion(parser.nextText());
                } else if (info != null && "oemid".equals(parser.getName())) {
                    info.setOemid(parser.nextText());
                }
            }
            // Null when the reply has no <info> element.
            return info;
        } catch (Exception e) {
            YunLogUtil.e("ProxyManager--->fetchInfo--->" + e);
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    public void exitProxy() {
        NetUtil.connectServer(getProxyServer() + "/Service.do?Action=exit", new StringBuffer(), 1, 3);
    }

    public void deleteProxyFiles() {
        delete(proxyDir());
    }

    /**
     * Depth-first, so each directory is empty when deleted; unlike FileUtil.delAllFile, the
     * directory itself is removed too.
     */
    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** 每 30 秒检测代理；不应答时重启，最多连续重启 3 次 */
    public synchronized void startProxyCheckTimer() {
        // Cancels any running timer first, so at most one check timer exists.
        stopProxyCheckTimer();
        // Daemon thread, so the timer does not keep the process alive; startProxy runs on it and
        // can block it for seconds.
        checkTimer = new Timer("proxy-check", true);
        checkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A single answer resets the count, so the cap applies only to consecutive misses.
                if (getProxyInfo() != null) {
                    rebootTimes = 0;
                } else if (rebootTimes < MAX_REBOOT) {
                    rebootTimes++;
                    lastTime = System.currentTimeMillis();
                    YunLogUtil.i("ProxyManager--->proxy not answering, restart " + rebootTimes);
                    startProxy();
                }
            }
        }, CHECK_PERIOD, CHECK_PERIOD);
    }

    public synchronized void stopProxyCheckTimer() {
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    public void notifyP2PNetState(Context context, int netType) {
        NetUtil.connectServer(getP2pServer() + "/Service.do?Action=netstate&type=" + netType, new StringBuffer(), 1, 3);
    }

    public void notifyProxyNetState(int netType) {
        NetUtil.connectServer(getProxyServer() + "/Service.do?Action=netstate&type=" + netType, new StringBuffer(), 1, 3);
    }

    /** 开始计时：workType 1 点播/多文件，3 直播，5 回看，6 时移 */
    public void startCountTime(String workType) {
        countWorkType = workType;
        countStartTime = System.currentTimeMillis();
    }

    public void finishPlay() {
        // Reports the work type and the milliseconds since startCountTime, e.g. a finish 90 s
        // after the start sends duration=90000.
        NetUtil.connectServer(getProxyServer() + "/Service.do?Action=finishplay&worktype=" + countWorkType
                + "&duration=" + (System.currentTimeMillis() - countStartTime), new StringBuffer(), 1, 3);
        // Cleared after each report, so startCountTime must be called again before the next one.
        countWorkType = null;
    }

    public void finishPlaylist() {
        finishPlay();
    }

    public void preDownloadUrl(String url) {
        // The url is used as given, without the proxy address in front.
        NetUtil.connectServer(url, new StringBuffer(), 1, 5);
    }

    /** 多文件播放列表（json）交给代理预下载 */
    public void preDownloadUrlList(String playlist) {
        NetUtil.doPost(getProxyServer() + "/Service.do?Action=predownlist", playlist, new StringBuffer(), 1, 5, 5);
    }

    /** 代理的 /geturl 应答即真实播放串；失败返回 null */
    public String getPlayUrl(String url) {
        StringBuffer sb = new StringBuffer();
        // Trimmed reply on success; any failed request gives null.
        return NetUtil.connectServer(url, sb, 1, 5) ? sb.toString().trim() : null;
    }

    /** 代理的最新错误（/Service.do?Action=geterror），没有时返回 null */
    public ProxyError getProxyError() {
        // Any exception from the parser is swallowed and returned as null, the same as having no
        // error.
        try {
            ProxyErrorParser parser = new ProxyErrorParser();
            parser.setUrl(getProxyServer() + "/Service.do?Action=geterror");
            return parser.getProxyError();
        } catch (Exception e) {
            return null;
        }
    }
}
