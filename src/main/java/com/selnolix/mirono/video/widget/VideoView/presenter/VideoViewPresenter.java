package com.selnolix.mirono.video.widget.VideoView.presenter;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.selnolix.mirono.video.widget.VideoView.View.IView;

/**
 * Net speed for a video view while it loads: every 2 s the bytes received since the last sample,
 * in B/s, go to IView.onUpdateNetSpeed (the same measure as VideoPlayer2Presenter's, whose view
 * contract KVVideoView does not have).
 */
public class VideoViewPresenter {
    private static final long INTERVAL = 2000;

    private final IView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastTotalRxBytes;
    private long lastTimeStamp;

    private final Runnable sample = new Runnable() {
        @Override
        public void run() {
            long nowTotalRxBytes = TrafficStats.getTotalRxBytes();
            long nowTimeStamp = System.currentTimeMillis();
            if (lastTimeStamp > 0 && nowTimeStamp > lastTimeStamp) {
                view.onUpdateNetSpeed((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
            }
            lastTotalRxBytes = nowTotalRxBytes;
            lastTimeStamp = nowTimeStamp;
            handler.postDelayed(this, INTERVAL);
        }
    };

    public VideoViewPresenter(IView view) {
        this.view = view;
    }

    public void computeNetSpeed() {
        handler.removeCallbacks(sample);
        lastTimeStamp = 0;
        handler.post(sample);
    }

    public void stopComputeNetSpeed() {
        handler.removeCallbacks(sample);
    }
}
