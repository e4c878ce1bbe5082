/*
 * Wraps the OkHttpUtil HTTP verbs in one shared instance that can answer a request without
 * touching the network. Each of get, delete, post and put checks things in a fixed order. It first
 * checks connectivity, then checks whether a supplied header map lacks Authorization, and only
 * then calls the parent. A non-2xx reply is then rewritten by parseBusinessError. The
 * TokenRefreshInterceptor handed to the parent retries 401 replies, and it calls back into this
 * same instance to refresh the token.
 */
package com.selnolix.logincenter.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.dataloader.net.NetResult;
import com.selnolix.logincenter.dataloader.net.OkHttpUtil;
import com.selnolix.logincenter.dataloader.utils.LogUtil;

import java.io.IOException;
import java.util.Map;

public class NetRequests extends OkHttpUtil {


    /**
     * volatile is needed by the double-checked locking in getInstance, so a thread that reads the
     * field outside the lock sees a fully constructed object.
     */
    static private volatile NetRequests instance = null;

    private final Context appContext;
    private final Gson gson;
    /**
     * The parent receives the context exactly as passed in; only appContext, which isOffline
     * queries, is narrowed to the application context.
     */
    private NetRequests(Context context) {
        super(context,new TokenRefreshInterceptor(context));
        appContext = context.getApplicationContext();
        gson = new Gson();
    }

    /**
     * The outer null test keeps later calls lock-free, and the inner test stops two threads that
     * both saw null from building two instances. The context from the first call is the one kept;
     * later arguments are ignored until destroy clears the field.
     */
    static public NetRequests getInstance(Context context) {
        if (instance == null) {
            synchronized (NetRequests.class) {
                if (instance == null) {
                    instance = new NetRequests(context);
                }
            }
        }

        return instance;
    }

    /**
     * Runs only after isSuccess has failed. For HTTP 400 the body is read as Msg JSON, and its
     * code and message replace the business code and the response text. A body that fails to parse
     * or parses to null, or any other status such as 500, keeps the raw response and sets the
     * business code to -1000.
     */
    private void parseBusinessError(NetResult result) {
        if (400 == result.getHttpCode()) {
            String response = result.getResponse();
            Msg msg = null;
            try {
                msg = gson.fromJson(response, Msg.class);
            } catch (JsonParseException e) {
                LogUtil.i("unable to parse business error body");
            }
            if (msg == null) {
                result.setBusinessCode(-1000);
                return;
            }
            result.setBusinessCode(msg.getCode());
            result.setResponse(msg.getMessage());
            LogUtil.i("reset business error mBusinessCode to: " + msg.getCode());
        } else {
            result.setBusinessCode(-1000);
        }
    }

    @Override
    public NetResult get(String url) throws IOException {
        // Null headers skip the isMissingToken check, so this overload never produces the 216
        // result.
        return this.get(url, null);
    }

    @Override
    public NetResult get(String url, Map headers) throws IOException {
        // Offline is checked before a missing token, and the parent is contacted only when both
        // pass. For example, an empty header map on a connected device returns NetResult(-1000,
        // 216, "lost access token") without sending anything.
        NetResult result;
        if (isOffline()) {
            result = new NetResult(-1000, -1002, "DEVICE_OFF_LINE");
        } else if (isMissingToken(headers)) {
            result = new NetResult(-1000, 216, "lost access token");
        } else {
            result = super.get(url, headers);

            if (!isSuccess(result)) {
                parseBusinessError(result);
            }
        }

        return result;
    }

    @Override
    public NetResult delete(String url) throws IOException {
        return this.delete(url, null);
    }

    @Override
    public NetResult delete(String url, Map headers) throws IOException {
        // Same guard order and error rewriting as get(url, headers).
        NetResult result;
        if (isOffline()) {
            result = new NetResult(-1000, -1002, "DEVICE_OFF_LINE");
        } else if (isMissingToken(headers)) {
            result = new NetResult(-1000, 216, "lost access token");
        } else {
            result = super.delete(url, headers);

            if (!isSuccess(result)) {
                parseBusinessError(result);
            }
        }

        return result;
    }

    @Override
    public NetResult post(String url, String json) throws IOException {
        return this.post(url, json, null);
    }

    @Override
    public NetResult post(String url, String json, Map headers) throws IOException {
        // Same guard order as get; the json body is passed to the parent only when both guards
        // pass.
        NetResult result;
        if (isOffline()) {
            result = new NetResult(-1000, -1002, "DEVICE_OFF_LINE");
        } else if (isMissingToken(headers)) {
            result = new NetResult(-1000, 216, "lost access token");
        } else {
            result = super.post(url, json, headers);

            if (!isSuccess(result)) {
                parseBusinessError(result);
            }
        }

        return result;
    }

    @Override
    public NetResult put(String url, String json) throws IOException {
        return this.put(url, json, null);
    }

    @Override
    public NetResult put(String url, String json, Map headers) throws IOException {
        NetResult result;
        if (isOffline()) {
            result = new NetResult(-1000, -1002, "DEVICE_OFF_LINE");
        } else if (isMissingToken(headers)) {
            result = new NetResult(-1000, 216, "lost access token");
        } else {
            result = super.put(url, json, headers);

            if (!isSuccess(result)) {
                parseBusinessError(result);
            }
        }

        return result;
    }

    /**
     * True only when a map is supplied and has no Authorization entry; a null map passes. The
     * empty map that DeviceUtil2.getAuthHeaders returns when no token is stored is caught here.
     */
    private boolean isMissingToken(Map headers) {
        return headers != null && headers.get("Authorization") == null;
    }

    @Override
    public boolean isSuccess(NetResult result) {
        // Only HTTP 200 to 299 count as success, so -1, 3xx, 4xx and 5xx all go to
        // parseBusinessError. TokenRefreshInterceptor and DeviceUtil2 also use this to judge
        // results they receive.
        return result != null && result.getHttpCode() != -1 && result.getHttpCode() >= 200 && result.getHttpCode() < 300;
    }

    /**
     * Clears only the static reference; the next getInstance call builds a new object with a new
     * interceptor.
     */
    public void destroy() {
        instance = null;
    }

    /**
     * No active network, or one that is not connected, counts as offline; this runs on every
     * request before any I/O.
     */
    private boolean isOffline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
