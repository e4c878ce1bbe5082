/*
 * Redraw delays, in milliseconds, used to schedule track frames.
 */
package com.selnolix.android.kkui.lib.base;

public class TrackUtil {
    public static final int TRACK_DELAY_ON_DRAW = 10;
    public static final int TRACK_DELAY = 50;
}
