package com.misavik.vmatch_player.sdk.callback;

public interface PrevCallBack {
    /**
     * state: 1 request ok, 2 all materials shown; onComplete follows the end of the sequence.
     */
    void onSuccess(int state, String msg);
    void onFailure(int code, String msg);

    void onComplete();
}
