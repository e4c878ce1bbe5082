/*
 * Colour helpers for the kit's controls: a faded copy of a colour for the disabled state, and
 * state lists that use it for the switch thumb and track. A ColorStateList picks the first entry
 * whose states match, so each list orders its entries from most specific to the catch-all.
 */
package com.selnolix.android.kkui.lib.util;

import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * Colour helpers of the kit's controls: the disabled look and the state lists of KKSwitch.
 */
public class ColorUtils {
    /**
     * A leading minus means the state must be absent, so this matches a control that is disabled
     * and checked.
     */
    private static final int[] DISABLED_CHECKED = {-android.R.attr.state_enabled, android.R.attr.state_checked};
    private static final int[] DISABLED = {-android.R.attr.state_enabled};
    private static final int[] CHECKED = {android.R.attr.state_checked};
    /**
     * An empty state set matches every state, so it must stay the last entry of a list or it would
     * hide the ones after it.
     */
    private static final int[] ANY = {};

    /**
     * The colour at 30% of its opacity.
     */
    public static int generateDisabledColor(int color) {
        // Only the alpha is scaled and rounded; RGB stays. An opaque colour, with alpha 255,
        // becomes alpha round(76.5) = 77.
        return Color.argb(Math.round(Color.alpha(color) * 0.3f), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Disabled thumbs get the faded colour; every other state gets the thumb colour itself.
     */
    public static ColorStateList generateThumbColorWithDefaultThumbColor(int thumbColor) {
        return new ColorStateList(new int[][]{DISABLED, ANY},
                new int[]{generateDisabledColor(thumbColor), thumbColor});
    }

    public static ColorStateList generateBackColorWithDefaultBackColor(int checkedColor, int uncheckedColor) {
        // DISABLED_CHECKED has to come before DISABLED, because a disabled checked track also
        // matches DISABLED; CHECKED precedes the ANY fallback, which serves unchecked.
        return new ColorStateList(new int[][]{DISABLED_CHECKED, DISABLED, CHECKED, ANY},
                new int[]{generateDisabledColor(checkedColor), generateDisabledColor(uncheckedColor),
                        checkedColor, uncheckedColor});
    }
}
