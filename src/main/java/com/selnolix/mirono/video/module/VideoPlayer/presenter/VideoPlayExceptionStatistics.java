/*
 * Measures how long a play attempt lasted and reports it as a play exception when it exceeds 40
 * seconds. beginPlay stores the video identifiers, reads the saved location from shared
 * preferences and stamps the start time. exitPlay later measures against that stamp, so beginPlay
 * must come first.
 */
package com.selnolix.mirono.video.module.VideoPlayer.presenter;

import android.content.Context;

import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.SPUtils;

/**
 * Video Play Exception Statistics
 *
 */
public class VideoPlayExceptionStatistics {
    private static final String TAG = "VideoPlayExceptionStatistics";
    private static final int LOADING_TIMEOUT_SECONDS = 40;
    private String aid;
    private String cpid;
    private String videoName;
    private String mid;
    private long beginTime;
    private String location;
    private Context mContext;

    public VideoPlayExceptionStatistics(Context mContext) {
        this.mContext = mContext;
    }

    public void beginPlay(String aid, String videoName, String cpid, String mid) {
        this.aid = aid;
        this.mid = mid;
        this.cpid = cpid;
        this.videoName = videoName;

        location = (String) SPUtils.get(mContext, "CURRENT_LOCATION", "");
        KLog.d(TAG, "get Location: " + location);

        beginTime = System.currentTimeMillis();
        KLog.d(TAG, "beginTime: " + beginTime);
    }

    public void exitPlay() {
        long endTime = System.currentTimeMillis();
        // Elapsed time is truncated to whole seconds, so 40.9 s gives 40 and is not reported,
        // while 41.2 s gives 41 and is.
        long waitSeconds = (endTime - beginTime) / 1000;
        KLog.d(TAG, "wait seconds: " + waitSeconds);

        if (waitSeconds > LOADING_TIMEOUT_SECONDS) {
            KLog.d(TAG, "wait time too long, report play exception");
            String uid = AppConfig.getInstance().getUid();
            KLog.d(TAG, "uid: " + uid);

            // The wait is sent as a decimal string.
            ReportUtils.sendPlayExceptionReport(uid, aid, cpid, videoName, location, waitSeconds + "", mid);
        }
    }

}
