package com.pridelix.wsplayersdk;

/**
 * Outcome of an asynchronous SDK call.
 */
public interface WsPlayerSdkCallback<T> {
    void onSuccess(T result);

    void onFail(int errorCode, String errorMsg);
}
