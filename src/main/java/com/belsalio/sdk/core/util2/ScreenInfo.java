/*
 * Gives the screen size from the system display metrics, read fresh on each call, and scales sizes
 * drawn for a 1920x1080 layout to that screen.
 */
package com.belsalio.sdk.core.util2;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen size, and sizes given for the 1920x1080 design scaled to it.
 */
public class ScreenInfo {

    private static final int DESIGN_WIDTH = 1920;
    private static final int DESIGN_HEIGHT = 1080;
    private static final ScreenInfo instance = new ScreenInfo();

    public static ScreenInfo getInstance() {
        return instance;
    }

    private DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public int getWidth() {
        return metrics().widthPixels;
    }

    public int getHeight() {
        return metrics().heightPixels;
    }

    /**
     * Multiplies before dividing so that integer math keeps precision: on a 1280-wide screen, 300
     * becomes 300 * 1280 / 1920 = 200, and any remainder is dropped.
     */
    public int scaleWidth(int designWidth) {
        return designWidth * getWidth() / DESIGN_WIDTH;
    }

    public int scaleHeight(int designHeight) {
        return designHeight * getHeight() / DESIGN_HEIGHT;
    }

    public int getScaledWidth(int designWidth) {
        return scaleWidth(designWidth);
    }

    public int getScaledHeight(int designHeight) {
        return scaleHeight(designHeight);
    }
}
