package com.pridelix.appspeed.task;

/**
 * The outcome of an API call, told to the task that made it. The requests report under the names of the
 * right-hand column; each is the task's handler on the left.
 */
public interface ApiCallback extends AppTask {
    void onUploadSuccess(String response);

    void onNetworkError(String errorMsg);

    void onRedirect(String url);

    void onTimeError(long serverTime);

    void onRequestFailed(String errorCode, String description);

    default void onSuccess(String response) {
        onUploadSuccess(response);
    }

    default void onException(String errorMsg) {
        onNetworkError(errorMsg);
    }

    default void onSyncTime(long serverTime) {
        onTimeError(serverTime);
    }

    default void onError(String errorCode, String description) {
        onRequestFailed(errorCode, description);
    }
}
