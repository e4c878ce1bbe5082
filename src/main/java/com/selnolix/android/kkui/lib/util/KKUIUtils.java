/*
 * Converts dp and sp sizes to whole pixels for the current display.
 */
package com.selnolix.android.kkui.lib.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions of the kit.
 */
public class KKUIUtils {

    public static int dipToPx(Context context, float dip) {
        // On a display of density 2, 1.5 dp becomes 3 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }

    public static int spTopx(Context context, float sp) {
        // Sp also follows the user's font scale, unlike dp.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
