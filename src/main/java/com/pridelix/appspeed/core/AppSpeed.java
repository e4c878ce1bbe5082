package com.pridelix.appspeed.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pridelix.appspeed.event.EventManager;
import com.pridelix.appspeed.model.AppConfig;
import com.pridelix.appspeed.model.AppState;
import com.pridelix.appspeed.model.FlowConfig;
import com.pridelix.appspeed.request.RequestQueueHolder;
import com.pridelix.appspeed.service.ServiceLocator;
import com.pridelix.appspeed.task.ConfigTask;
import com.pridelix.appspeed.task.NetworkTask;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Entry of the acceleration SDK. The player SDK reaches m (service active), w (the node's state) and p (a URL
 * routed through the acceleration proxy) by reflection, under these names.
 */
public class AppSpeed {
    /** The config server; the system property "standin.url" points it at a stand-in on this machine. */
    private static final String CONFIG_HOST = "https://config.appspeed.sdk.example";

    private static volatile boolean inited = false;

    /**
     * @return 0 when ready to start, -1 without an app key
     */
    public static int init(Context context, InitParams params) throws WsException {
        if (context == null || params == null) {
            throw new WsException("context and params can not be null");
        }
        if (TextUtils.isEmpty(params.getAppKey())) {
            return -1;
        }
        AppConfig.getInstance().setAppKey(params.getAppKey());
        AppConfig.getInstance().setChannelId(params.getChannelId());
        synchronized (AppSpeed.class) {
            if (!inited) {
                ServiceLocator.init(context);
                RequestQueueHolder.createQueue(new HttpsStack());
                TaskManager.registerTasks();
                inited = true;
            }
        }
        return 0;
    }

    public static void start() throws WsException {
        checkInited();
        TaskManager.startTask(NetworkTask.class);
        TaskManager.startTask(ConfigTask.class);
    }

    public static void stop() throws WsException {
        checkInited();
        TaskManager.stopAllTasks();
        TaskManager.stopTask(ConfigTask.class);
        TaskManager.stopTask(NetworkTask.class);
        EventManager.getInstance().stop();
    }

    public static void setUserId(String userId) throws WsException {
        checkInited();
        AppConfig.getInstance().setUserId(userId);
    }

    public static String getConfigUrl() {
        return System.getProperty("standin.url", CONFIG_HOST) + "/appspeed/config";
    }

    private static void checkInited() throws WsException {
        if (!inited) {
            throw new WsException("AppSpeed is not initialised");
        }
    }

    /** Whether acceleration is on: enabled for the app, authorised, with proxies. */
    private static boolean m() {
        return inited && ServiceLocator.getSettings().isServiceReady();
    }

    /** The service state the node reported. */
    private static String w() {
        return AppState.getInstance().getStateInfo();
    }

    /**
     * The URL through the first HTTP proxy (http://proxy/host[:port]/path?query) when acceleration is on and the
     * rules take it in (all traffic, or a matching URL rule); otherwise the URL as given.
     */
    private static String p(String url) {
        if (!m() || TextUtils.isEmpty(url)) {
            return url;
        }
        FlowConfig flow = ServiceLocator.getSettings().getFlowConfig();
        List<String> proxies = flow.getHttpProxyList();
        boolean allowed = flow.getAllFlow() == 1;
        List<String> rules = flow.getAllowedUrlRegex();
        if (!allowed && rules != null && !rules.isEmpty()) {
            allowed = Pattern.compile(TextUtils.join("|", rules)).matcher(url).find();
        }
        if (!allowed || proxies == null || proxies.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        return "http://" + proxies.get(0) + "/" + uri.getEncodedAuthority() + uri.getEncodedPath()
                + (query != null ? "?" + query : "");
    }
}
