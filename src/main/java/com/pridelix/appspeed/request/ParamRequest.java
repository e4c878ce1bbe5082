/*
 * Sends form parameters through Volley, whose default getBody encodes the map returned by
 * getParams. Callers fill the map with addParam and, where needed, putTimestampToken, before the
 * request is queued and the body is built. Successful responses reach the listener as raw
 * NetworkResponse objects. The request uses fixed headers, a 5-second timeout, zero retries and no
 * caching.
 */
package com.pridelix.appspeed.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pridelix.appspeed.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

public class ParamRequest extends Request {

    /**
     * POST参数
     */
    private Map<String, String> params = null;

    /**
     * 成功回调
     */
    private Response.Listener<NetworkResponse> listener;

    /**
     * 请求头
     */
    private Map<String, String> headers = null;

    public ParamRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                        Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        setShouldCache(false);
        this.listener = listener;
        params = new HashMap<>();
        headers = new HashMap<>();
    }

    @Override
    protected void deliverResponse(Object response) {
        notifyListener((NetworkResponse) response);
    }

    /**
     * 通知监听器
     */
    protected void notifyListener(NetworkResponse response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public void putTimestampToken(long timestamp) {
        // The token is SignUtil.sign over the constant prefix joined with the timestamp, so it can
        // be rebuilt from t. For timestamp 1000 it signs the prefix followed by "1000" and sends
        // t=1000, v=1 and that token.
        String token = SignUtil.sign("YOUR_TOKEN_SECRET" + timestamp);

        // These three keys overwrite earlier values, so calling this twice keeps only the last
        // timestamp.
        params.put("t", String.valueOf(timestamp));
        params.put("v", "1");
        params.put("token", token);
    }

    /**
     * 获取请求头
     */
    @Override
    public Map<String, String> getHeaders() {
        // The map is updated in place on each call, so User-Agent reflects the http.agent system
        // property at that moment.
        headers.put("Connection", "close");
        headers.put("X-BAN-REQ", "wspx");
        headers.put("User-Agent", System.getProperty("http.agent"));
        return headers;
    }

    /**
     * 获取POST参数
     */
    @Override
    protected Map<String, String> getParams() {
        // Volley encodes this map into the body, so all params must be added before the queue
        // builds it.
        return params;
    }

    /**
     * 获取重试策略
     */
    @Override
    public RetryPolicy getRetryPolicy() {
        return new DefaultRetryPolicy(
                5000,
                0, 1f);
    }

    /**
     * 添加POST参数
     */
    public void addParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * 解析网络请求结果
     */
    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }
}
