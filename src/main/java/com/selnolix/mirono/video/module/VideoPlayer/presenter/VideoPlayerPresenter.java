/*
 * Schedules the player's control-bar refreshes and auto-hide on a Handler tied to the creating
 * thread's looper, and formats play times. startTimer starts a loop that calls updateControlUI at
 * once and then every second. showControl restarts a five-second countdown to hideControlUI. The
 * handler reaches the view through a weak reference to the presenter, and onDestroy nulls the view
 * and drops all pending messages, which ends both timers.
 */
package com.selnolix.mirono.video.module.VideoPlayer.presenter;

import android.os.Handler;
import android.os.Message;

import com.selnolix.mirono.video.module.VideoPlayer.View.VideoPlayerView;

import java.lang.ref.WeakReference;

/**
 * the presenter for handling some logic for ui
 */
public class VideoPlayerPresenter {
    private static String TAG = "SelnolixMirono - VideoPlayerActivity";
    private VideoPlayerView view;
    private MyHandler handler;

    public VideoPlayerPresenter(VideoPlayerView view) {
        this.view = view;
        handler = new MyHandler(this);
    }

    public void onDestroy() {
        view = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * format current play time and total time to 01:10:00/03:00:00
     */
    public String getPlayTime(int currentTime, int duration) {
        // Inputs are milliseconds; 70000 and 10800000 give "01:10/03:00:00".
        String currentTimeStr = formatTime(currentTime / 1000);
        String durationStr = formatTime(duration / 1000);
        return currentTimeStr + "/" + durationStr;
    }

    public void startTimer() {
        // Removing any queued update first keeps a second call from running two parallel loops.
        handler.removeMessages(MyHandler.UPDATE_CONTROL_UI_MSG);
        handler.sendEmptyMessage(MyHandler.UPDATE_CONTROL_UI_MSG);
    }

    /**
     * we should hide control bar after 5 seconds
     */
    public void showControl() {
        // Each call cancels the pending hide, so the bar hides five seconds after the last call.
        handler.removeMessages(MyHandler.HIDE_CONTROL_MSG);
        handler.sendEmptyMessageDelayed(MyHandler.HIDE_CONTROL_MSG, 5000);
    }

    private String formatTime(int t) {
        String str;

        // Under an hour shows mm:ss, e.g. 59 gives 00:59; from 3600 up hours are added, e.g. 3661
        // gives 01:01:01.
        if (t < 3600) {
            str = String.format("%02d:%02d", t / 60, t % 60);
        } else {
            str = String.format("%02d:%02d:%02d", t / 3600, t % 3600 / 60, t % 60);
        }
        return str;
    }

    private static class MyHandler extends Handler {
        private static final int UPDATE_CONTROL_UI_MSG = 0;
        private static final int HIDE_CONTROL_MSG = 1;
        private WeakReference<VideoPlayerPresenter> presenterWeakReference;

        public MyHandler(VideoPlayerPresenter presenter) {
            presenterWeakReference = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_CONTROL_UI_MSG:
                    try {
                        // If the presenter was collected or the view nulled, the
                        // NullPointerException skips the resend, so the loop stops.
                        presenterWeakReference.get().view.updateControlUI();
                        sendEmptyMessageDelayed(UPDATE_CONTROL_UI_MSG, 1000);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case HIDE_CONTROL_MSG:
                    try {
                        presenterWeakReference.get().view.hideControlUI();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
