package com.belsalio.sdk.core.model;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belsalio.sdk.core.AdReporter;
import com.belsalio.sdk.core.base.AdPos;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.Slice;

import java.util.List;

/**
 * The middle ads inside the play: the play's time cut into content and ad slices (already
 * shifted past a merged pre-roll). updatePosition
 * (the play position in seconds) shows the seconds left of the ad slice it falls in, reports that
 * ad's showing once, and tells the status callback when an ad slice starts and ends.
 */
public class AdPosMiddleListener extends AdPosBaseListener {

    private final AdRegister adRegister;
    private List<Slice> slices;
    private Slice current;
    private TextView timeView;

    public AdPosMiddleListener(AdRegister adRegister) {
        this.adRegister = adRegister;
    }

    public void setSlices(AdPos adPos, List<Slice> slices, int preRollLength) {
        setData(adPos);
        this.slices = slices;
    }

    public void updatePosition(int seconds) {
        Slice found = null;
        if (slices != null) {
            for (Slice slice : slices) {
                if (slice.mIsTVCMiddle && seconds >= slice.mStartTime && seconds <= slice.mEndTime) {
                    found = slice;
                }
            }
        }
        if (found == null) {
            if (current != null) {
                current.mHasReportStop = true;
                current = null;
                removeTime();
                if (mAdPosStatusListener != null) {
                    mAdPosStatusListener.onAdEnd();
                }
            }
            return;
        }
        if (current != found) {
            current = found;
            if (!found.mHasReportStart) {
                found.mHasReportStart = true;
                AdReporter.getInstance().report(found.mCurrentMediaInfo, adRegister, "0", "0", mAdPos.id);
            }
            if (mAdPosStatusListener != null) {
                mAdPosStatusListener.onAdStart();
            }
        }
        showTime("广告 " + (found.mEndTime - seconds) + " 秒");
    }

    /** The play paused during a middle ad. */
    public void pause() {
        if (current != null) {
            showTime("广告暂停");
        }
    }

    /** Takes the ad off the screen, without telling the callback. */
    public void clear() {
        current = null;
        removeTime();
    }

    private void showTime(String text) {
        if (mViewGroup == null) {
            return;
        }
        if (timeView == null) {
            timeView = new TextView(mViewGroup.getContext());
            timeView.setTextColor(Color.WHITE);
            timeView.setBackgroundColor(0x99000000);
            timeView.setPadding(16, 4, 16, 4);
            mViewGroup.addView(timeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.RIGHT));
        }
        timeView.setText(text);
    }

    private void removeTime() {
        if (timeView != null && mViewGroup != null) {
            mViewGroup.removeView(timeView);
            timeView = null;
        }
    }
}
