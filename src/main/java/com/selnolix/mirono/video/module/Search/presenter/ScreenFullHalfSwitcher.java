/*
 * Slides one registered view sideways between a half-screen position at translationX 0 and a
 * full-screen position at minus the switch distance. It uses 200 ms animations run on the main
 * thread through a Handler. The full/half state lives in a static flag that is updated as soon as
 * a switch is queued, and a switch to the current state is ignored. setViewToSwitch must be called
 * before either switch method, because sendNewMessage reads the reference without a check.
 */
package com.selnolix.mirono.video.module.Search.presenter;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * only support full to half or half to full
 * not support half screen to half screen
 */
public final class ScreenFullHalfSwitcher {

    private static boolean isFullScreen;

    public static ScreenFullHalfSwitcher getInstance(){
        return InstanceHolder.sInstance;
    }

    private static final class InstanceHolder{
        private static ScreenFullHalfSwitcher sInstance = new ScreenFullHalfSwitcher();
    }

    /**
     * Carries the view and distance into the message, so the values from send time are used even
     * if setSwitchDistance changes before the message runs.
     */
    private static final class SwitcherItem{
        float distance;
        View view;
    }

    private static final class SwitchHandler extends Handler{
        public static final int MSG_SWITCH_TO_FULL = 1;
        public static final int MSG_SWITCH_TO_HALF = 2;

        public SwitchHandler(){
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {

            int what = msg.what;

            SwitcherItem item = (SwitcherItem)msg.obj;

            float distance = item.distance;

            View view = item.view;

            if(MSG_SWITCH_TO_FULL == what){
                // With a distance of 300, full animates translationX from 0 to -300 and half from
                // -300 to 0, and each starts from a fixed value rather than the view's current
                // offset.
                ObjectAnimator.ofFloat(view, "translationX", 0, -distance).setDuration(DURATION_MS).start();
            }else if(MSG_SWITCH_TO_HALF == what){
                ObjectAnimator.ofFloat(view, "translationX", -distance, 0).setDuration(DURATION_MS).start();
            }
        }
    }

    private Handler mSwitcher;

    private static final int DURATION_MS = 200;

    private WeakReference<View> mViewToSwitchRef;

    private float mSwitchDistance;

    private ScreenFullHalfSwitcher(){
        mSwitcher = new SwitchHandler();
        // Runs once, on the first getInstance call, and leaves the switcher in the half-screen
        // state.
        setIsFullScreen(false);
    }

    public void setViewToSwitch(View view){

        if(view == null){
            throw new IllegalArgumentException("switch view should not null");
        }

        mViewToSwitchRef = new WeakReference<>(view);
    }

    public void setSwitchDistance(float distance){
        mSwitchDistance = distance;
    }

    public void switchToFullScreen(){

        if(!isFullScreen()){

            //remove old message
            removeOldMessage();

           sendNewMessage(SwitchHandler.MSG_SWITCH_TO_FULL);

           setIsFullScreen(true);
        }
    }

    public void switchToHalfScreen(){

        if(isFullScreen()){

            removeOldMessage();

            sendNewMessage(SwitchHandler.MSG_SWITCH_TO_HALF);

            setIsFullScreen(false);
        }
    }

    /**
     * Drops queued switches that have not been handled yet, so only the newest request reaches the
     * handler, and animations already started keep running.
     */
    private void removeOldMessage(){
        mSwitcher.removeMessages(SwitchHandler.MSG_SWITCH_TO_HALF);
        mSwitcher.removeMessages(SwitchHandler.MSG_SWITCH_TO_FULL);
    }

    private void sendNewMessage(int what){
        SwitcherItem item = new SwitcherItem();
        item.view = mViewToSwitchRef.get();
        item.distance = mSwitchDistance;
        mSwitcher.obtainMessage(what, item).sendToTarget();
    }

    public boolean isFullScreen(){
        return isFullScreen;
    }

    public void setIsFullScreen(boolean isFull){
        isFullScreen = isFull;
    }

    public static boolean getIsFullScreen(){
        return isFullScreen;
    }
}
