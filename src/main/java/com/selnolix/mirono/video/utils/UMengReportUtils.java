/*
 * Sends Umeng custom events through MobclickAgent, using the application context held in
 * VideoApplication.mContext. The three-argument form wraps one key and value in a map as the
 * event's attributes.
 */
package com.selnolix.mirono.video.utils;

import com.selnolix.mirono.video.app.VideoApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/** Umeng custom events, with an optional key/value. */
public class UMengReportUtils {
    public static void sendReport(String eventId) {
        MobclickAgent.onEvent(VideoApplication.mContext, eventId);
    }

    public static void sendReport(String eventId, String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(VideoApplication.mContext, eventId, map);
    }
}
