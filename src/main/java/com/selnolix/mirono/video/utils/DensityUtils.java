/*
 * Converts pixels to and from sp with the display's scaledDensity.
 */
package com.selnolix.mirono.video.utils;

import android.content.Context;

public class DensityUtils {
    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int sp2px(Context context, float sp) {
        // Adding 0.5 before the cast rounds a positive result: 10 sp at 1.55 is 15.5, which gives
        // 16.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
