package com.belsalio.sdk.core.base.interfaces;

import android.content.Context;

/**
 * The app's player as the ad player controller drives it: the original (ad-free) operations, and
 * originalInit, which hands the player the listener of its events and the handler of its
 * operations.
 */
public interface IAdPlayer {
    void originalInit(Context context, IAdPlayerEventListener eventListener, IAdPlayerOperationHandler operationHandler);

    void originalPrepare(String playUrl);

    void originalPrepareUrl(String playUrl);

    void originalStart();

    void originalPause();

    void originalSeek(int msec);

    void originalStop();

    void originalReset();

    int originalGetDuration();

    int originalGetCurrentPosition();
}
