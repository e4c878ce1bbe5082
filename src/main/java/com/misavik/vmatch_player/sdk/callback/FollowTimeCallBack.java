/*
 * Receives a list of time strings, or a failure code and message.
 */
package com.misavik.vmatch_player.sdk.callback;

import java.util.List;

public interface FollowTimeCallBack {
    void onSuccess(List<String> times);
    void onFailure(int code, String msg);
}
