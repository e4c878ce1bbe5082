/*
 * Implements NetConnection on one OkHttpClient built per instance. The client has 10 s connect and
 * write timeouts, a 15 s read timeout, retry on connection failure, an optional interceptor and,
 * when they can be built, SSL settings derived from the asset server.cer. Each verb method builds
 * a request with a JSON Content-Type header plus the caller's headers and runs it synchronously
 * through execute, which passes it through route first. parseResponse then turns the reply into a
 * NetResult holding the status code and body text, and isSuccess judges that result by its status
 * code alone.
 */
package com.selnolix.logincenter.dataloader.net;

import android.content.Context;

import com.selnolix.logincenter.dataloader.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp3工具类
 */
public class OkHttpUtil implements NetConnection{
    public final String TAG = "okHttp";
    private final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient mOkHttpClient;

    public OkHttpUtil (Context context, Interceptor interceptor){
        HttpsUtils.SSLParams sslParams = null;
        try{
            // Any failure opening the asset or building SSL params, a missing file for instance,
            // leaves sslParams null, so the client keeps OkHttp's default socket factory and trust
            // manager.
            InputStream[] inputStreams = {context.getAssets().open("server.cer")};
            sslParams = HttpsUtils.getSslSocketFactory(inputStreams, null, null);
        }catch (Exception e){
            sslParams = null;
        }

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        if(interceptor != null){
            clientBuilder.addInterceptor(interceptor);
        }
        clientBuilder.retryOnConnectionFailure(true);
        if (sslParams != null){
            clientBuilder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        }
        mOkHttpClient = clientBuilder.build();

    }

    public OkHttpUtil(Context context){
        this(context, null);
    }

    public OkHttpClient getOkHttpClient(){
        return mOkHttpClient;
    }

    /**
     * okhttp3网络请求
     * @param request
     * @return
     * @throws IOException
     */
    public Response execute(Request request) throws IOException{
        // Blocks the calling thread until the response arrives; IOExceptions,
        // SocketTimeoutException included, propagate to the caller.
        return mOkHttpClient.newCall(route(request)).execute();
    }

    /**
     * With the setting "standin.url" (a system property: the address of this machine's stand-in of
     * the account service), calls to the account hosts go there.
     */
    private static Request route(Request request) {
        HttpUrl base = HttpUrl.parse(System.getProperty("standin.url", ""));
        HttpUrl url = request.url();
        // When the standin.url property value does not parse as an HTTP URL, base is null and the
        // request is returned unchanged, as it is for any host not starting with account.
        if (base == null || !url.host().startsWith("account.")) {
            return request;
        }
        // Only scheme, host and port are replaced, while path, query, method, body and headers are
        // kept. For example, with a base of scheme http, host localhost and port 8080, an https
        // call to host account.x keeps its path and query but goes over http to localhost port
        // 8080.
        return request.newBuilder().url(url.newBuilder().scheme(base.scheme()).host(base.host())
                .port(base.port()).build()).build();
    }

    /**
     * okhttp3异步网络请求
     * @param request
     * @param callback
     */
    public void enqueue(Request request, Callback callback){
        // Unlike execute, this passes the request to the client without route, and the callback is
        // responsible for closing the response.
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    public void enqueue(Request request){
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the body releases the connection; failures are ignored.
                response.body().close();
            }
        });
    }

    /**
     * 获取网络数据
     * @param url
     */
    @Override
    public NetResult get(String url) throws IOException{
        return get(url, null);
    }

    @Override
    public NetResult get(String url, Map<String, String> headers) throws IOException{
        // addHeader appends, so a Content-Type entry in headers is sent as a second value rather
        // than replacing this one.
        Request.Builder builder = new Request.Builder()
                .addHeader("Content-Type", "application/json");
        if (headers != null){
            for (Map.Entry<String, String> e: headers.entrySet()){
                builder.addHeader(e.getKey(), e.getValue());
                LogUtil.d(TAG, "header: "+ e.getKey()+" : "+ e.getValue());
            }
        }
        Request request = builder.url(url).build();
        LogUtil.i(TAG, "get data from "+ url);
        return parseResponse(execute(request));
    }

    @Override
    public NetResult post(String url, String json) throws IOException{
        return post(url, json, null);
    }

    @Override
    public NetResult post(String url, String json, Map<String, String> headers) throws IOException{
        // A null json becomes an empty string, so RequestBody.create always gets content and the
        // request carries a zero-length JSON body.
        if (json == null){
            json = "";
        }
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder builder = new Request.Builder()
                .addHeader("Content-Type", "application/json");
        if (headers != null){
            for (Map.Entry<String, String> e: headers.entrySet()){
                builder.addHeader(e.getKey(), e.getValue());
                LogUtil.d(TAG, "header: "+ e.getKey()+" : "+ e.getValue());
            }
        }
        Request request = builder.url(url).post(body).build();
        LogUtil.i(TAG, "post data: "+ json +" ---->> "+ url);
        return parseResponse(execute(request));

    }

    @Override
    public NetResult put(String url, String json) throws IOException{
        return put(url, json, null);
    }

    @Override
    public NetResult put(String url, String json, Map<String, String> headers) throws IOException{
        if (json == null){
            json = "";
        }
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder builder = new Request.Builder()
                .addHeader("Content-Type", "application/json");
        if (headers != null){
            for (Map.Entry<String, String> e: headers.entrySet()){
                builder.addHeader(e.getKey(), e.getValue());
                LogUtil.d(TAG, "header: "+ e.getKey()+" : "+ e.getValue());
            }
        }
        Request request = builder.url(url).put(body).build();
        LogUtil.i(TAG, "put data: "+ json +" ---->> "+ url);
        return parseResponse(execute(request));

    }

    /**
     * 校验 httpCode 是否成功
     * @param result
     * @return
     */
    @Override
    public boolean isSuccess(NetResult result){
        if(result != null){
            int code = result.getHttpCode();
            // Example: 204 counts as success; 304, 404 and a timeout result with the default -1 do
            // not.
            return (code >= 200 && code < 300);
        }
        return false;
    }

    @Override
    public NetResult delete(String url) throws IOException {
        // Both overloads pass null json, which the three-argument delete turns into an empty
        // string, so the DELETE is sent with a zero-length JSON body.
        return delete(url, null, null);
    }

    @Override
    public NetResult delete(String url, Map<String, String> headers) throws IOException {
        return delete(url, null, headers);
    }

    public NetResult delete(String url, String json, Map<String, String> headers) throws IOException {
        if (json == null){
            json = "";
        }
        Request.Builder builder = new Request.Builder()
                .addHeader("Content-Type", "application/json");
        if (headers != null){
            for (Map.Entry<String, String> e: headers.entrySet()){
                builder.addHeader(e.getKey(), e.getValue());
                LogUtil.d(TAG, "header: "+ e.getKey()+" : "+ e.getValue());
            }
        }
        Request request;
        if (json != null){
            RequestBody body = RequestBody.create(JSON, json);
            request = builder.url(url).delete(body).build();
        }else {
            request = builder.url(url).delete().build();
        }
        LogUtil.i(TAG, "delete data: "+ json +" ---->> "+ url);
        return parseResponse(execute(request));
    }

    private NetResult parseResponse(Response response) throws  IOException{
        NetResult result = null;
        // string() reads the whole body into memory and closes it, so the body cannot be read
        // again afterwards.
        String json = response.body().string();
        LogUtil.i(TAG, "receive NetResult: "+ json);
        // Both branches build the same NetResult from status code and body, and the business code
        // is left at -1. A non-2xx reply is only logged as an error here and is judged later by
        // isSuccess.
        if (response.isSuccessful()) {
            result = new NetResult();
            result.setHttpCode(response.code());
            result.setResponse(json);
        }else{
            LogUtil.e(TAG, "Unexpected code " + response);

            result = new NetResult();
            result.setHttpCode(response.code());
            result.setResponse(json);

            response.body().close();
        }
        return result;
    }
}
