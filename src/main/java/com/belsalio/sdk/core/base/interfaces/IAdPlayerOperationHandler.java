package com.belsalio.sdk.core.base.interfaces;

import com.cylalor.tv.common.playauth.Ad;

import java.util.Map;

/**
 * media component operation interface. such as video play,pause,stop,.several,screen switch
 * <p>
 */
public interface IAdPlayerOperationHandler {
    /**
     * set video url
     */
    public void onPrepareUrl(String url);

    /**
     * prepare video
     */
    public void onPrepare(Ad media, Map<String, String> map);

    /**
     * prepare video with map
     */
    public void onPrepare(String url, Map<String, String> map);

    /**
     * strart play
     */
    public void onStart();

    /**
     * start play with play time
     */
    public void onStart(int playTime);

    /**
     * get current play time
     */
    public int getCurrentPosition();

    /**
     * get video duration
     */
    public int getDuration();

    /**
     * seek to play time
     */
    public void onSeek(int playTime);

    /**
     * pause
     */
    public void onPause(boolean isTransition);

    /**
     * stop
     */
    public void onStop();

    /**
     * reset ad component
     */
    public void onReset();

    /**
     * full screen
     */
    public void fullScreen();

    /**
     * small screen
     */
    public void smallScreen();

    /**
     * keydown event
     */
    public boolean onKeyDown(int keyCode);

    /**
     * keyback down event
     */
    public boolean onKeyBack();
    
    /**
     * 释放广告资源
     */
    public void releaseAdResource();
}
