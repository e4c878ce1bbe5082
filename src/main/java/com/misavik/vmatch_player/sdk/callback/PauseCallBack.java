package com.misavik.vmatch_player.sdk.callback;

public interface PauseCallBack {
    /**
     * state: 1 request ok, 3 shown, 4 closed; failures carry the state or status code and a message.
     */
    void onSuccess(int state, String msg);
    void onFailure(int code, String msg);
}
