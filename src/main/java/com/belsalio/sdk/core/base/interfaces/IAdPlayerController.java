package com.belsalio.sdk.core.base.interfaces;

import android.content.Context;

import com.belsalio.sdk.core.base.AdRegister;

/**
 * Puts the ads into a player's play: bound to the player and its screen by init, let go by release.
 */
public interface IAdPlayerController {
    void init(Context context, IAdPlayer player, IAdPlayerUIController uiController, AdRegister register);

    void release();
}
