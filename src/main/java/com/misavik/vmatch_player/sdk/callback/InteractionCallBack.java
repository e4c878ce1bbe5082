/*
 * Single callback reporting a boolean interaction state to its implementer.
 */
package com.misavik.vmatch_player.sdk.callback;

public interface InteractionCallBack {
    void isInteraction(boolean isInteraction);
}
