/*
 * Routes playback commands from an ad controller to a wrapped IAdPlayer and relays player
 * callbacks back out. init stores the player, UI controller and register, then hands this object
 * to the player as both event listener and operation handler. Each operation forwards to the
 * player's original* method when a player is present. After release the player and UI controller
 * are null, so operations do nothing, getDuration and getCurrentPosition return 0, and events are
 * dropped. A completion task from onPrepared may run at once or wait until onCountComplete, and
 * onReset discards it.
 */
package com.belsalio.sdk.core.controller;

import android.content.Context;

import com.belsalio.sdk.core.base.AdEvent;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.interfaces.IAdPlayer;
import com.belsalio.sdk.core.base.interfaces.IAdPlayerController;
import com.belsalio.sdk.core.base.interfaces.IAdPlayerEventListener;
import com.belsalio.sdk.core.base.interfaces.IAdPlayerOperationHandler;
import com.belsalio.sdk.core.base.interfaces.IAdPlayerUIController;
import com.belsalio.sdk.core.util2.AdLogger;

import java.util.Map;

abstract class BasePlayerController implements IAdPlayerController,
        IAdPlayerEventListener,IAdPlayerOperationHandler {

    protected IAdPlayer player = null;// 播放器实例引用
    protected IAdPlayerUIController uiController = null;// 界面控制器实例引用
    protected AdRegister adRegister = null;
    /**
     * Task handed in by onPrepared; it is kept until onReset so that onCountComplete can run it
     * after loading finishes.
     */
    private Runnable completionTask;
    /**
     * While true, onPrepared stores its task without running it, and onCountComplete becomes the
     * point where the task runs.
     */
    protected boolean isLoading = false;

    @Override  // 所有的初始化动作，应该在init方法中完成
    public void init(Context context,IAdPlayer player,
                     IAdPlayerUIController uiController,
                     AdRegister register) {
        this.player = player;
        this.uiController = uiController;
        this.adRegister = register;
        // Called after the fields are set, so callbacks fired during originalInit already see
        // player and uiController; player must not be null here because it is dereferenced.
        this.player.originalInit(context,this,this);
    }



    @Override
    public void onPrepared(Runnable completionTask) {
        AdLogger.debug("AdBasePlayerController , onPrepared(Runnable appListenerTask) , mIsPlayerLoading = " + isLoading);
        this.completionTask = completionTask;
        // Runs at once only when not loading; with isLoading true the task waits and runs in
        // onCountComplete instead.
        if (this.completionTask != null && !isLoading) {
            this.completionTask.run();
        }
    }

    public void onCountComplete() {
        AdLogger.debug("AdBasePlayerController , onCountComplete()");
        // Runs the stored task whatever isLoading is; the task is not cleared here, so it stays
        // stored until onReset.
        if (this.completionTask != null) {
            this.completionTask.run();
        }
    }


    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onCompletion(Runnable appListenerTask) {
        AdLogger.debug("AdBasePlayerController , onCompletion(Runnable appListenerTask)");
        // An app-supplied task replaces the default end handling; only when none is given does the
        // UI receive a LOADING/AD_END event.
        if (appListenerTask != null) {
            appListenerTask.run();
        } else {
            AdEvent event = new AdEvent(AdEvent.AdType.LOADING,
                    AdEvent.AdStatus.AD_END);
            this.dispatchEvent(event);
        }
    }

    @Override
    public boolean onError(Runnable appListenerTask, int what, int extra) {
        return false;
    }


    @Override
    public boolean onInfo(int what, int extra) {
        return false;
    }

    protected void dispatchEvent(AdEvent event) {
        // uiController is null before init and after release, so events sent then are silently
        // dropped.
        if (this.uiController != null) {
            this.uiController.onAdEvent(event);
        }
    }

    @Override
    public void onPause(boolean fromPauseBtn) {
        AdLogger.debug("AdBasePlayerController , onPause()");
        if(player!=null){
            player.originalPause();
        }
    }

    @Override
    public void onPrepare(String playUrl,Map<String,String> extMaps) {
        AdLogger.debug("AdBasePlayerController , onPrepare() , extMaps = "+extMaps);
        if(player!=null){
            player.originalPrepare(playUrl);
        }
    }

    @Override
    public void onPrepareUrl(String playUrl) {
        AdLogger.debug("AdBasePlayerController , onPrepareUrl() , playUrl = "+playUrl);
        if(player!=null){
            player.originalPrepareUrl(playUrl);
        }
    }

    @Override
    public void onReset() {
        AdLogger.debug("AdBasePlayerController , onReset()");
        if(player!=null){
            player.originalReset();
        }
        // Cleared after resetting the player so that a later onCountComplete cannot run a task
        // from the previous preparation.
        this.completionTask = null;
    }

    @Override
    public void onStart() {
        AdLogger.debug("AdBasePlayerController , onStart()");
        if(player!=null){
            player.originalStart();
        }
    }

    @Override
    public void onSeek(int msec) {
        if (player != null) {
            player.originalSeek(msec);
        }
    }

    @Override
    public void onStart(int startPoint) {
        AdLogger.debug("AdBasePlayerController , onStart(int pos) , pos = "+startPoint);
        if (player != null) {
            // Seeks only for a positive start point; 0 or a negative value starts from wherever
            // the player currently is.
            if (startPoint > 0) {
                player.originalSeek(startPoint);
            }
            player.originalStart();
        }
    }

    @Override
    public void onStop() {
        AdLogger.debug("AdBasePlayerController , onStop()");
        if (player != null) {
            player.originalStop();
        }
    }

    @Override
    public void release() {
        AdLogger.debug("AdBasePlayerController , release()");
        // Only drops references; the player is not stopped or reset here, and completionTask and
        // adRegister remain set.
        player = null;
        uiController = null;
    }

    @Override
    public int getDuration() {
        if (player != null) {
            return player.originalGetDuration();
        } else {
            return 0;
        }
    }

    @Override
    public int getCurrentPosition() {
        if (player != null) {
            return player.originalGetCurrentPosition();
        } else {
            return 0;
        }
    }



    @Override
    public boolean onKeyDown(int keyCode) {
        return false;
    }

}
