/*
 * A Volley string POST that signs its form parameters when Volley asks for them. It keeps the URL
 * and parameter map so RetryCallback can rebuild the request. Caching is off and priority is HIGH,
 * so these requests are taken ahead of lower-priority ones in the queue.
 */
package com.pridelix.wsplayersdk.volley;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.pridelix.wsplayersdk.util.AppPackageUtils;
import com.pridelix.wsplayersdk.util.MacAddressUtils;

import java.util.Map;

class VmsRequest extends StringRequest {

    private Context context;
    private Map<String,String> params;
    private String url;

    public VmsRequest(Context context, int method, String host, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, host, listener, errorListener);
        this.context = context;
        this.params = params;
        this.url = host;
        setShouldCache(false);
    }

    /**
     * Writes into the given map and returns it, so the caller's map keeps these fields after the
     * first call. The MD5 is computed first, so if it throws, the exception is printed and none of
     * the five fields is added.
     */
    private static Map<String, String> addCommonParams(Context context, Map<String, String> params, String url){

        long timestamp = TokenUtil.getTimestamp(url);

        String token = "YOUR_TOKEN_SALT" + timestamp;

        try {
            String md5 = TokenUtil.md5Hex(token);

            params.put("packageName", AppPackageUtils.getPackageName(context));
            params.put("v", "1");
            params.put("mac", MacAddressUtils.getMacAddress());
            params.put("token", md5);
            // t carries the same timestamp that went into the token, so the two always match
            // within one call.
            params.put("t", timestamp + "");
        }catch (Exception e){
            e.printStackTrace();
        }
        return params;
    }

    public Map<String,String> getParamMap() {
        return params;
    }

    public String getRequestUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        // sign
        return addCommonParams(context, params, url);
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }


}
