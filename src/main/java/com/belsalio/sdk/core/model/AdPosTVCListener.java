package com.belsalio.sdk.core.model;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalio.sdk.core.AdReporter;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.MediaInfo;
import com.belsalio.sdk.core.base.interfaces.IAdPlayer;
import com.belsalio.sdk.core.util.AdJumper;
import com.belsalio.sdk.core.util2.AdLogger;

/**
 * The pre-roll (TVC) ads, which the player itself plays: one merged play url (startCountdown) or
 * one url per ad (startMultiCountdown). This listener shows the seconds of ad left, reports each
 * ad's showing, tells the status callback when the pre-roll starts and ends, and opens an ad's
 * detail on request. The count-down runs only in the START state.
 */
public class AdPosTVCListener extends AdPosBaseListener {

    public enum AdPlayerState {
        START, PAUSE, STOP
    }

    private final AdRegister adRegister;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdPlayerState playerState = AdPlayerState.STOP;
    private TextView timeView;
    private long remaining;
    private boolean showing;
    private boolean multi;
    private boolean fullScreen = true;
    private int currentIndex;
    private int reportedIndex = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (playerState == AdPlayerState.START) {
                remaining--;
                if (!multi && remaining > 0) {
                    showAd(indexAt(remaining));
                }
            }
            showTime();
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            } else if (!multi) {
                end();
            }
        }
    };

    public AdPosTVCListener(AdRegister adRegister) {
        this.adRegister = adRegister;
    }

    public AdPlayerState getPlayerState() {
        return playerState;
    }

    public void setPlayerState(AdPlayerState state) {
        playerState = state;
    }

    /** The whole pre-roll length in seconds. */
    public long getAdLength() {
        try {
            return Long.parseLong(mAdPos.allLength);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Merged url: seconds of pre-roll left; first = the pre-roll starts now. */
    public void startCountdown(final long seconds, final boolean first) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                multi = false;
                begin(indexAt(seconds), seconds, first);
            }
        });
    }

    /** One url per ad: ad index plays, seconds of all ads left (-1: all of this ad and the ones after). */
    public void startMultiCountdown(IAdPlayer player, final int index, final int seconds, final boolean first) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                multi = true;
                long left = seconds;
                if (left < 0) {
                    left = 0;
                    for (int i = index; i < mAdPos.mediaInfoList.size(); i++) {
                        try {
                            left += Long.parseLong(mAdPos.mediaInfoList.get(i).getLength());
                        } catch (NumberFormatException e) {
                            AdLogger.error("AdPosTVCListener , no length for ad " + i);
                        }
                    }
                }
                begin(index, left, first);
            }
        });
    }

    private void begin(int index, long seconds, boolean first) {
        currentIndex = index;
        remaining = seconds;
        playerState = AdPlayerState.START;
        if (first && !showing) {
            showing = true;
            if (mAdPosStatusListener != null) {
                mAdPosStatusListener.onAdStart();
            }
        }
        if (index > reportedIndex && index < mAdPos.mediaInfoList.size()) {
            reportedIndex = index;
            AdReporter.getInstance().report(mAdPos.mediaInfoList.get(index), adRegister, "0", "0", mAdPos.id);
        }
        showTime();
        handler.removeCallbacks(tick);
        if (remaining > 0) {
            handler.postDelayed(tick, 1000);
        } else if (!multi) {
            end();
        }
    }

    /** Merged url: the index of the ad that plays while left seconds of pre-roll remain. */
    private int indexAt(long left) {
        long elapsed = getAdLength() - left;
        int i = 0;
        for (; i < mAdPos.mediaInfoList.size() - 1; i++) {
            try {
                elapsed -= Long.parseLong(mAdPos.mediaInfoList.get(i).getLength());
            } catch (NumberFormatException e) {
                return i;
            }
            if (elapsed < 0) {
                return i;
            }
        }
        return i;
    }

    /** Makes index the playing ad and reports its showing once. */
    private void showAd(int index) {
        currentIndex = index;
        if (index > reportedIndex && index < mAdPos.mediaInfoList.size()) {
            reportedIndex = index;
            AdReporter.getInstance().report(mAdPos.mediaInfoList.get(index), adRegister, "0", "0", mAdPos.id);
        }
    }

    /** One url per ad: the current ad has played to its end. */
    public void complete() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentIndex + 1 >= mAdPos.mediaInfoList.size()) {
                    end();
                }
            }
        });
    }

    private void end() {
        handler.removeCallbacks(tick);
        playerState = AdPlayerState.STOP;
        if (showing) {
            showing = false;
            if (mAdPosStatusListener != null) {
                mAdPosStatusListener.onAdEnd();
            }
        }
        hide(true);
    }

    private void showTime() {
        if (mViewGroup == null) {
            return;
        }
        if (timeView == null) {
            timeView = new TextView(mViewGroup.getContext());
            timeView.setTextColor(Color.WHITE);
            timeView.setBackgroundColor(0x99000000);
            timeView.setPadding(16, 4, 16, 4);
            ViewGroup.LayoutParams params;
            if (mViewGroup instanceof RelativeLayout) {
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params = rp;
            } else {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.RIGHT);
            }
            mViewGroup.addView(timeView, params);
        }
        timeView.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        timeView.setText("广告 " + Math.max(remaining, 0) + " 秒");
    }

    /** Stops the count-down; removeTimeView also takes the seconds off the screen. */
    public void hide(final boolean removeTimeView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(tick);
                if (removeTimeView && timeView != null && mViewGroup != null) {
                    mViewGroup.removeView(timeView);
                    timeView = null;
                }
            }
        });
    }

    /** The seconds show only while the player is full screen. */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (timeView != null) {
            timeView.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        }
    }

    /** Opens what the playing ad leads to, and reports the click. */
    public void openDetail() {
        if (mAdPos == null || mViewGroup == null || currentIndex >= mAdPos.mediaInfoList.size()) {
            return;
        }
        MediaInfo media = mAdPos.mediaInfoList.get(currentIndex);
        String skipType = media.getSkiptype();
        new AdJumper().jump(AdPosTVCListener.class.getSimpleName(), mViewGroup.getContext(), media, skipType);
        if ("1".equals(skipType) || "2".equals(skipType) || "3".equals(skipType)) {
            AdReporter.getInstance().report(media, adRegister, "1", "0", mAdPos.id);
        }
    }
}
