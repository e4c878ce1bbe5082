/*
 * Shared flow for calls whose server answers with a JSON envelope of code, type, data and message.
 * A subclass's execute calls super.execute to compute serverTime from the local clock plus
 * timeOffset, sends a request through a RequestFuture, and then calls handleResponse.
 * handleResponse blocks on that future and turns the outcome into a callback: success data, an
 * error, a redirect location, an exception, or a server time for syncing. syncClock updates
 * timeOffset from such a server time, so a later execute on the same object stamps a corrected
 * serverTime.
 */
package com.pridelix.appspeed.api.base;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.pridelix.appspeed.request.ParamRequest;
import com.pridelix.appspeed.log.Logger;
import com.pridelix.appspeed.model.ApiResponse;
import com.pridelix.appspeed.task.ApiCallback;
import com.pridelix.appspeed.utils.AesDecryptor;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

/** Base class for API calls answered with a JSON result code, optionally encrypted data and time sync. */
public class BaseOttApi {
    private static final int STATUS_CODE_ILL_REQUEST = -100;
    private static final int STATUS_CODE_TIME_EXCEPTION = -101;
    private static final int STATUS_CODE_SUCCESS = 1;
    private static final int TYPE_DATA_ENCRYPT = 1;
    /**
     * Statuses that lead to onRedirect when Volley reports them as an error whose response carries
     * a Location header.
     */
    private static final List<Integer> REDIRECT_STATUS_CODES =
            Arrays.asList(
                    HttpURLConnection.HTTP_MOVED_PERM, //301
                    HttpURLConnection.HTTP_MOVED_TEMP, //302
                    HttpURLConnection.HTTP_SEE_OTHER, //303
                    307,
                    308);

    /** Offset of seconds between server and local */
    protected long timeOffset = 0;
    /**
     * Estimated server time in seconds, recomputed on every execute and sent by subclasses through
     * putTimestampToken.
     */
    protected long serverTime = 0;
    protected ApiCallback callback;
    protected ParamRequest request;
    protected String url;

    private String logTag;
    /**
     * Elapsed-realtime seconds at the last execute; syncClock treats it as the moment the request
     * was sent.
     */
    private long startTime = 0;

    protected BaseOttApi(ApiCallback callback) {
        this.callback = callback;
        // The callback must not be null, because getName is called on it here.
        logTag = callback.getName() + "." + BaseOttApi.class.getSimpleName();
    }

    /**
     * Handle http redirect info if needed
     *
     * @param response NetworkResponse
     */
    private void handleRedirect(NetworkResponse response) {
        // For any status not in the list, the caller is told of the server error.
        if (REDIRECT_STATUS_CODES.contains(response.statusCode)) {
            String location = response.headers.get("Location");
            if (!TextUtils.isEmpty(location)) {
                request.cancel();
                callback.onRedirect(location);
            } else {
                callback.onError("Location not found", url);
            }
        } else {
            callback.onError("Server error " + response.statusCode, url);
        }
    }

    /**
     * Handle network response
     *
     * @param future Future
     */
    public void handleResponse(RequestFuture future) {
        try {
            // get has no timeout, so this thread waits until Volley delivers a response or an
            // error. A null response ends the method with no callback at all.
            NetworkResponse response = (NetworkResponse) future.get();
            if (response != null) {
                int statusCode = response.statusCode;
                if (statusCode == 200) {
                    String result;
                    try {
                        // The charset comes from the Content-Type header, falling back to Volley's
                        // default when none is given.
                        result = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    } catch (UnsupportedEncodingException e) {
                        callback.onError("Response data error", e.getMessage());
                        return;
                    }
                    // A body that is not valid JSON throws from Gson, and an empty body yields
                    // null, so getCode throws. Neither is caught in this method, so both reach the
                    // subclass's execute.
                    ApiResponse apiResp = new Gson().fromJson(result, ApiResponse.class);
                    int code = apiResp.getCode();
                    int type = apiResp.getType();
                    String data = apiResp.getData();
                    String msg = apiResp.getMessage();

                    switch (code) {
                        case STATUS_CODE_SUCCESS: // success
                            // Data is decrypted only when it is flagged as encrypted and is
                            // non-empty. Plain data, or empty data even when flagged, goes to
                            // onSuccess unchanged.
                            if (type == TYPE_DATA_ENCRYPT && !TextUtils.isEmpty(data)) {
                                try {
                                    data = AesDecryptor.decrypt(data, "YOUR_DECRYPTION_KEY");
                                } catch (UnsupportedEncodingException | GeneralSecurityException e) {
                                    // On failure the error is logged and reported, and onSuccess
                                    // is not called.
                                    Logger.error(
                                            logTag,
                                            "Failed to decrypt response: " + e.getMessage());
                                    callback.onError("Response data error", e.getMessage());
                                    return;
                                }
                            }
                            callback.onSuccess(data);
                            break;
                        case STATUS_CODE_ILL_REQUEST: // Illegal request
                            // This code is logged and reported as an error.
                            Logger.warn(logTag, "Illegal request");
                            callback.onError("Illegal request", msg + "\n" + url);
                            break;
                        case STATUS_CODE_TIME_EXCEPTION: // time exception
                            // For this code the data field holds the server's time as a decimal
                            // number. A non-numeric value throws NumberFormatException out of this
                            // method.
                            long serverTime = Long.parseLong(data);
                            request.cancel();
                            // syncClock is not called here; the callback receives the server time
                            // instead.
                            callback.onSyncTime(serverTime);
                            break;
                        default:
                            callback.onError("Invalid Code " + code, msg + "\n" + url);
                    }
                } else {
                    callback.onError("Server error " + statusCode, url);
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            // As the error listener, the future makes get throw ExecutionException with the
            // VolleyError as its cause. When that error carries a response, its status decides
            // between a redirect and a server error.
            if (e.getCause() != null
                    && VolleyError.class.isAssignableFrom(e.getCause().getClass())) {
                NetworkResponse response = ((VolleyError) e.getCause()).networkResponse;
                if (response != null) {
                    handleRedirect(response);
                    return;
                }
            }
            // Interrupts and failures that have no response, such as connection errors, end up
            // here.
            callback.onException(url + "\n" + e.getMessage());
        }
    }

    /**
     * Treats the midpoint between the last execute and now as the moment the server read its
     * clock, all in seconds with integer division. For example, an execute at 100 s followed by
     * syncClock(5000) at 104 s gives now 102 and timeOffset 4898; an execute at 110 s then sets
     * serverTime to 5008.
     */
    public void syncClock(long ts) {
        long now = (startTime + SystemClock.elapsedRealtime() / 1000) / 2;
        timeOffset = ts - now;
    }

    public void execute() {
        // Seconds since boot are used rather than wall-clock time, so changes to the device clock
        // do not affect the offset.
        startTime = SystemClock.elapsedRealtime() / 1000;
        serverTime = startTime + timeOffset;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
