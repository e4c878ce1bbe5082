/*
 * Shared response handling for calls whose server answers with a plain text body rather than a
 * JSON envelope. A subclass sends its request through a RequestFuture and calls handleResponse,
 * which blocks on the future and reports success with the stored user id, a time sync, an error or
 * an exception. The URL and user id are set by the caller before sending.
 */
package com.pridelix.appspeed.api.base;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.pridelix.appspeed.task.ApiCallback;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutionException;

/** Base class for requests whose server answers with a plain "OK" on success. */
public abstract class BaseRequest {
    protected String userId;
    protected String url;
    protected ApiCallback callback;

    protected BaseRequest(ApiCallback callback) {
        this.callback = callback;
    }

    /**
     * Handle network response
     *
     * @param future Future
     */
    public void handleResponse(RequestFuture future) {
        try {
            // Waits without a timeout. A null response produces no callback.
            NetworkResponse response = (NetworkResponse) future.get();
            if (response != null) {
                int statusCode = response.statusCode;
                if (statusCode == 200) {
                    String result;
                    try {
                        result = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    } catch (UnsupportedEncodingException e) {
                        callback.onError("Response data error", e.getMessage());
                        return;
                    }

                    // Only the exact body "OK" counts as success, reported with the user id. Any
                    // other 200 body, even "OK" with surrounding whitespace, triggers
                    // onSyncTime(0).
                    if (result.equals("OK")) {
                        callback.onSuccess(userId);
                    } else {
                        callback.onSyncTime(0);
                    }
                } else {
                    callback.onError("Server Error " + statusCode, url);
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            // Unlike BaseOttApi, a Volley error that carries a response is not checked for
            // redirects here; every such failure is reported as an exception.
            callback.onException(url + "\n" + e.getMessage());
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
