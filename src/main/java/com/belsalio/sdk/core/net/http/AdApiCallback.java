package com.belsalio.sdk.core.net.http;

/**
 * Receives the result of an {@link AdApiClient} call; null when the request or the parse failed.
 */
public interface AdApiCallback<T> {
    void onResult(T result);
}
