/*
 * Receives a follow flag on success, a code and message otherwise.
 */
package com.misavik.vmatch_player.sdk.callback;

public interface FollowCallBack {
    void onSuccess(boolean follow);
    void onFailure(int code, String msg);

    void onVisibility(boolean isVisibility);

    void onInteract(int code, String msg);
}
