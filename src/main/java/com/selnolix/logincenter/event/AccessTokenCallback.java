package com.selnolix.logincenter.event;

/**
 * Listener for login results registered in ListenerRegistry. The senders deliver through
 * onResponse, onResult or onAccessToken; each hands the result to callback.
 */
public abstract class AccessTokenCallback {

    public abstract void callback(BaseWrapper wrapper);

    public void onResponse(BaseWrapper wrapper) {
        callback(wrapper);
    }

    public void onResult(BaseWrapper wrapper) {
        callback(wrapper);
    }

    public void onAccessToken(BaseWrapper wrapper) {
        callback(wrapper);
    }
}
