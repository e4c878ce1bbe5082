/*
 * Replaces each slide's duration with its own. Both startScroll forms pass the duration field, 250
 * ms unless setDuration changed it, so a ViewPager using this scroller ignores the duration it
 * asks for.
 */
package com.selnolix.mirono.video.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller put into a ViewPager to give its page slides a set duration.
 */
public class ViewPagerScroller extends Scroller {
    private int duration = 250;

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
