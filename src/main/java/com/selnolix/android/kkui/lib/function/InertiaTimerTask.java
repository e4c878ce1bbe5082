/*
 * Simulates a fling on a KKWheelView by stepping its scroll on each run. The first run caps
 * velocityY at ±2000. Each later step moves the view's offset and totalScrollY by one step, slows
 * the velocity by 20 and posts MSG_INVALIDATE to the view's handler. In non-looping mode the fling
 * turns back at the first or last item. Once the speed is within 20 of zero, it resets offset,
 * cancels the future and posts MSG_SETTLE.
 */
package com.selnolix.android.kkui.lib.function;

import android.util.Log;

import com.selnolix.android.kkui.lib.KKWheelView;

import java.util.TimerTask;

/**
 * 模拟惯性滚动
 */
public final class InertiaTimerTask extends TimerTask{
    /**
     * Integer.MAX_VALUE marks that the first run has not yet taken velocityY.
     */
    float currentVelocity = Integer.MAX_VALUE;
    final float velocityY;
    final KKWheelView loopView;

    public InertiaTimerTask(KKWheelView loopview, float velocityY) {
        super();
        this.loopView = loopview;
        this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        if (currentVelocity==Integer.MAX_VALUE) {
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }
        // Within 20 of zero the fling ends: offset resets, the timer is cancelled and MSG_SETTLE
        // is posted.
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            loopView.offset = 0;
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(KKWheelView.MSG_SETTLE);
            return;
        }
        // The step is the distance covered in 10 ms at currentVelocity per second: 2000 gives 20,
        // and 150 gives 1 after truncation.
        int i = (int) ((currentVelocity * 10F) / 1000F);
        loopView.offset += i;
        Log.d("WheelView", "a : " + currentVelocity + " i : " + i + "totalScrollY: " + loopView.totalScrollY);
        loopView.totalScrollY = loopView.totalScrollY - i;
        Log.d("WheelView",
                "after totalScrollY : " + loopView.totalScrollY + "totalScrollY % itemHeight == "
                + loopView.totalScrollY % loopView.itemHeight);
        if(!loopView.isLoop){
            float itemHeight = loopView.itemHeight;
            float top = -loopView.initPosition * itemHeight;
            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            // 接近边界时把边界移到当前位置，使滚动在此处回弹
            if (loopView.totalScrollY - itemHeight * 0.25 < top) {
                top = loopView.totalScrollY + i;
            } else if (loopView.totalScrollY + itemHeight * 0.25 > bottom) {
                bottom = loopView.totalScrollY + i;
            }
            // Hitting a bound pins totalScrollY to it and sets 40 away from it, which the decay
            // below cuts to ±20, so the next run ends the fling.
            if (loopView.totalScrollY <= top) {
                currentVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                currentVelocity = -40F;
            }
        }
        // The velocity decays by 20 on each run, so from the 2000 cap a fling lasts about 100
        // runs.
        if (currentVelocity < 0.0F) {
            currentVelocity += 20F;
        } else {
            currentVelocity -= 20F;
        }
        loopView.handler.sendEmptyMessage(KKWheelView.MSG_INVALIDATE);
    }
}
