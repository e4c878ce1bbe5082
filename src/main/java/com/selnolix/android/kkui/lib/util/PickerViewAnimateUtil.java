/*
 * Maps a dialog gravity to its slide-in or slide-out animation resource.
 */
package com.selnolix.android.kkui.lib.util;

import android.view.Gravity;

import com.selnolix.android.kkui.lib.R;

/**
 * 动画显示
 */
public class PickerViewAnimateUtil {

    /**
     * Returned for any gravity other than Gravity.BOTTOM.
     */
    private static final int INVALID = -1;

    /**
     * Get default animation resources
     *
     * @param gravity
     * @param isInAnimation
     * @return
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation){
        // This is an exact match only: a combined value such as BOTTOM|CENTER_HORIZONTAL falls
        // through to INVALID.
        switch (gravity){
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.pickerview_slide_in_bottom : R.anim.pickerview_slide_out_bottom;
        }
        return INVALID;
    }
}
