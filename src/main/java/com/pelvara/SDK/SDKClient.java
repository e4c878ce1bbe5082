package com.pelvara.SDK;

import android.content.Context;

import java.util.Map;

/**
 * The app's entry to the log client: one Client for the process, created, initialised and
 * started by initInsClient. Calls before it are ignored (sentLog returns false).
 */
public class SDKClient {

    private static Client client;

    public static synchronized boolean initInsClient(Context context, boolean isDebug, String token, String sn,
                                                     String open_id, String yyhZone) {
        if (client != null) {
            return true;
        }
        Client newClient = new Client(context, isDebug, token, sn, open_id, yyhZone);
        if (!newClient.init()) {
            return false;
        }
        newClient.start();
        client = newClient;
        return true;
    }

    public static synchronized void setOpenId(String openId) {
        if (client != null) {
            client.setOpenID(openId);
        }
    }

    public static boolean sentLog(String logName, Map<String, String> data) {
        Client current;
        synchronized (SDKClient.class) {
            current = client;
        }
        return current != null && current.sentLog(logName, data);
    }
}
