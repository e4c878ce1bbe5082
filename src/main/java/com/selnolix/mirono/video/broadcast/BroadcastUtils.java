/*
 * Announces favorite (collect) and watch-history changes and player state and progress to the rest
 * of the system as broadcasts. Each method builds a new Intent with a fixed action string, puts
 * its arguments under fixed extra keys, and sends it with context.sendBroadcast. No state is kept
 * between calls. A receiver has to read exactly these key names and types to get the values back.
 */
package com.selnolix.mirono.video.broadcast;

import android.content.Context;
import android.content.Intent;

public class BroadcastUtils {
    /**
     * The action strings are private, so a receiver registering for these broadcasts must repeat
     * the same literal text; changing a value here silently breaks any such receiver.
     */
    private static final String BROADCAST_COLLECT = "com.selnolix.mirono.video.BROADCAST.COLLECT";
    private static final String BROADCAST_DELETE_COLLECT = "com.selnolix.mirono.video.BROADCAST.DELETE.COLLECT";
    private static final String BROADCAST_CLEAN_COLLECT = "com.selnolix.mirono.video.BROADCAST.CLEAN.COLLECT";

    private static final String BROADCAST_HISTORY = "com.selnolix.mirono.video.BROADCAST.HISTORY";
    private static final String BROADCAST_DELETE_HISTORY = "com.selnolix.mirono.video.BROADCAST.DELETE.HISTORY";
    private static final String BROADCAST_CLEAN_HISTORY = "com.selnolix.mirono.video.BROADCAST.CLEAN.HISTORY";

    private static final String BROADCAST_VIDEO_STATE = "com.selnolix.mirono.video.BROADCAST.VIDEO.STATE";
    private static final String BROADCAST_VIDEO_PROGRESS = "com.selnolix.mirono.video.BROADCAST.VIDEO.PROGRESS";

    /**
     * All five values go out as String extras, and null arguments are put as-is; the image key
     * here is lowercase "imgurl".
     */
    public static void sendCollectBroadcast(Context context, String aid, String mstype, String mtype, String title, String imgurl) {
        Intent intent = new Intent(BROADCAST_COLLECT);
        intent.putExtra("aid", aid);
        intent.putExtra("mstype", mstype);
        intent.putExtra("mtype",mtype);
        intent.putExtra("title", title);
        intent.putExtra("imgurl", imgurl);
        context.sendBroadcast(intent);
    }

    /**
     * Identifies a favorite by aid together with mstype; no title or image is sent for a deletion.
     */
    public static void sendDelCollectBroadcast(Context context, String aid, String mstype) {
        Intent intent = new Intent(BROADCAST_DELETE_COLLECT);
        intent.putExtra("aid", aid);
        intent.putExtra("mstype", mstype);
        context.sendBroadcast(intent);
    }

    /**
     * Sends the bare action with no extras.
     */
    public static void sendCleanCollectBroadcast(Context context) {
        Intent intent = new Intent(BROADCAST_CLEAN_COLLECT);
        context.sendBroadcast(intent);
    }

    /**
     * Every field, including totaltime, playtime and watchtime, is sent as a String rather than a
     * number. The image key is "Imgurl" with a capital I, unlike "imgurl" in sendCollectBroadcast,
     * so a receiver handling both must read both spellings.
     */
    public static void sendHistoryBroadcast(Context context,
                                            String mid,
                                            String sid,
                                            String aid,
                                            String msid,
                                            String mstype,
                                            String mtype,
                                            String title,
                                            String Imgurl,
                                            String totaltime,
                                            String playtime,
                                            String watchtime) {
        Intent intent = new Intent(BROADCAST_HISTORY);
        intent.putExtra("mid", mid);
        intent.putExtra("sid", sid);
        intent.putExtra("aid", aid);
        intent.putExtra("msid", msid);
        intent.putExtra("mstype",mstype);
        intent.putExtra("mtype",mtype);
        intent.putExtra("title",title);
        intent.putExtra("Imgurl", Imgurl);
        intent.putExtra("totaltime", totaltime);
        intent.putExtra("playtime", playtime);
        intent.putExtra("watchtime", watchtime);
        context.sendBroadcast(intent);
    }

    /**
     * Identifies one history entry by the three ids aid, msid and sid.
     */
    public static void sendDelHistoryBroadcast(Context context, String aid, String msid, String sid){
        Intent intent = new Intent(BROADCAST_DELETE_HISTORY);
        intent.putExtra("aid", aid);
        intent.putExtra("msid", msid);
        intent.putExtra("sid", sid);
        context.sendBroadcast(intent);
    }

    public static void sendCleanHistoryBroadcast(Context context){
        Intent intent = new Intent(BROADCAST_CLEAN_HISTORY);
        context.sendBroadcast(intent);
    }

    /**
     * The state is an int extra, so a receiver reads it with getIntExtra and must choose a default
     * for when it is absent.
     */
    public static void sendVideoStateBroadcast(Context context, String aid, String name, int state){
        Intent intent = new Intent(BROADCAST_VIDEO_STATE);
        intent.putExtra("aid", aid);
        intent.putExtra("name", name);
        intent.putExtra("state", state);
        context.sendBroadcast(intent);
    }

    /**
     * Progress and duration are sent as two separate ints; no ratio or percentage is computed
     * here.
     */
    public static void sendVideoProgressBroadcast(Context context, String aid, String name,
                                           int progress, int duration){
        Intent intent = new Intent(BROADCAST_VIDEO_PROGRESS);
        intent.putExtra("aid", aid);
        intent.putExtra("name", name);
        intent.putExtra("progress", progress);
        intent.putExtra("duration", duration);
        context.sendBroadcast(intent);
    }
}
