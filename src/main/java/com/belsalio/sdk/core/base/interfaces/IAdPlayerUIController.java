package com.belsalio.sdk.core.base.interfaces;

import android.view.ViewGroup;

import com.belsalio.sdk.core.base.AdEvent;

/**
 * The player screen as the ad player controller drives it.
 */
public interface IAdPlayerUIController {
    /** the layer the ads are shown in */
    ViewGroup getAdView();

    void setCanSeek(boolean canSeek);

    void setCanExit(boolean canExit);

    /** the content (not an ad) starts */
    void onMovieStart();

    void onSeek(int msec);

    void onExit();

    void onAdEvent(AdEvent event);
}
