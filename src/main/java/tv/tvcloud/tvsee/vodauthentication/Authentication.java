/*
 * Requests playback authentication for a program (mid) in a program set (pid) from a remote
 * endpoint and delivers the result as a Channel on the main thread. A caller passes ids to
 * authenticateService, which validates them, builds a signed GET URL with getUrl and sends it
 * asynchronously through the shared OkHttpClient in requst. The response flag is mapped to a
 * Channel code. Every outcome, including validation and network failures, reaches the AuthCallBack
 * through callBack, which posts it to a main-looper Handler. AuthenticationAsJS exposes the same
 * flow to scripts in a WebView and returns the Channel as JSON to a page function named
 * authCallBack.
 */
package tv.tvcloud.tvsee.vodauthentication;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tv.tvcloud.tvsee.vodauthentication.bean.AuthenticationInfo;
import tv.tvcloud.tvsee.vodauthentication.bean.Channel;
import tv.tvcloud.tvsee.vodauthentication.interf.AuthCallBack;

import tvsee.tvcloud.JNI;

public class Authentication {
    private static final String URL = "http://portal.vendor.example/tvseeHandle/sdk/authentication?";
    private static final String TAG = Authentication.class.getSimpleName();
    /**
     * volatile makes double-checked locking in getInstance see a fully constructed object.
     */
    private static volatile Authentication instance;
    private OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever OkHttp thread produced
     * the result.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static Authentication getInstance() {
        // The outer check skips the lock after first creation. The inner check stops a second
        // construction when two threads pass the outer check together.
        if (instance == null) {
            synchronized (Authentication.class) {
                if (instance == null) {
                    instance = new Authentication();
                }
            }
        }

        return instance;
    }

    /**
     * Only getInstance calls this, so one client and its connection pool are shared by all
     * requests. Only the connect timeout is set; other timeouts keep OkHttp defaults.
     */
    private Authentication() {
        //构造方法中初始化，超时时间为2s
        mOkHttpClient = new OkHttpClient
                .Builder()
                .connectTimeout(2L, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Authentication authenticateService
     * @param customId customId
     * @param pid  节目集Id
     * @param mid  节目Id
     * @param callBack 回调接口
     */
    public void authenticateService(String customId, String pid, String mid, AuthCallBack callBack) {
        // A null mac is left out of both the query and the signed values.
        authenticateService(customId, pid, mid, callBack, null);
    }

    /**
     * authenticateServiceByMac
     * @param customId customId
     * @param pid  节目集Id
     * @param mid  节目Id
     * @param callBack 认证回调接口
     * @param mac  设备Mac地址，为空时不参与签名
     */
    public void authenticateService(String customId, String pid, String mid, AuthCallBack callBack, String mac) {
        // With no callback there is nobody to report to, so no request is sent.
        if (callBack == null) {
            return;
        }

        if (TextUtils.isEmpty(pid)) {
            // Validation errors are posted like server results, never returned synchronously. An
            // empty customId is not an error; getUrl just omits it.
            callBack(new Channel("", "节目集Id不能为空", 1000), callBack);
            return;
        }

        if (TextUtils.isEmpty(mid)) {
            callBack(new Channel("", "节目Id不能为空", 1000), callBack);
            return;
        }

        // The current epoch milliseconds become the timestamp parameter, which is also one of the
        // signed values.
        String url = getUrl(customId, pid, mid, System.currentTimeMillis(), mac);
        requst(url, callBack);
    }

    private void requst(String url, final AuthCallBack callBack) {//异步请求

        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        Call mcall = mOkHttpClient.newCall(request);
        // enqueue returns at once, and OkHttp invokes these methods on a background thread, which
        // is why results go through callBack.
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Connection failures, including the 2 s connect timeout, all become code 1010.
                callBack(new Channel("", "网络异常", 1010), callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    int code = response.networkResponse().code();
                    switch (code) {
                        case 200:
                            String body = response.body().string();
                            AuthenticationInfo info = new Gson().fromJson(body, AuthenticationInfo.class);
                            // Flags 1000, 1001, 1005 and 1006 pass through as the code with the
                            // preview URL. Only 8888 yields the play URL, with code 0. Any other
                            // flag, including a missing one, gives 1100.
                            String flag = info.getFlag();

                            if ("1000".equals(flag)) {
                                callBack(new Channel(info.getPreviewUrl(), info.getInfo(), 1000), callBack);
                            } else if ("1001".equals(flag)) {
                                callBack(new Channel(info.getPreviewUrl(), info.getInfo(), 1001), callBack);
                            } else if ("1005".equals(flag)) {
                                callBack(new Channel(info.getPreviewUrl(), info.getInfo(), 1005), callBack);
                            } else if ("1006".equals(flag)) {
                                callBack(new Channel(info.getPreviewUrl(), info.getInfo(), 1006), callBack);
                            } else if ("8888".equals(flag)) {
                                callBack(new Channel(info.getPlayUrl(), info.getInfo(), 0), callBack);
                            } else {
                                callBack(new Channel(info.getPreviewUrl(), info.getInfo(), 1100), callBack);
                            }
                            break;
                        // A 500 and every other non-200 status share code 1010 and differ only in
                        // message text, which has the status appended.
                        case 500:
                            callBack(new Channel("", "服务器异常"+code ,1010), callBack);
                            break;
                        default:
                            callBack(new Channel("", "网络异常"+code ,1010), callBack);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack(new Channel("", "系统异常", 1011), callBack);
                } finally {
                    // Runs on every branch, including non-200 ones where the body was never read,
                    // releasing the connection.
                    response.body().close();
                }
            }
        });
    }

    private void callBack(Channel channel, AuthCallBack callBack) {
        handler.post(new MyRunnable(channel, callBack));
    }

    private class MyRunnable implements Runnable {
        private Channel channel;
        private AuthCallBack callBack;

        MyRunnable(Channel channel, AuthCallBack callBack) {
            this.channel = channel;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            callBack.onCall(channel);
        }
    }

    /**
     * Sorted keys with customId "c1", pid "p", mid "m" and timestamp 123 give the signed string
     * "c1&m&p&123" and the query "customerId=c1&mid=m&pid=p&timestamp=123".
     */
    private String getUrl(String customId, String pid, String mid, long timeS, String mac) {
        // 所有参数
        Map<String, String> paramMap = new HashMap<>();
        String timestamp = timeS + "";
        paramMap.put("timestamp", timestamp);
        if (!TextUtils.isEmpty(customId)) {
            paramMap.put("customerId", customId);
        }
        paramMap.put("pid", pid + "");
        paramMap.put("mid", mid + "");
        if (!TextUtils.isEmpty(mac)) {
            paramMap.put("mac", mac);
        }
        // Sorting fixes the key order that the signature depends on, since HashMap iteration order
        // is unspecified.
        List<String> keys = new ArrayList<>(paramMap.keySet());
        Collections.sort(keys);
        System.out.println(keys);
        StringBuilder sb = new StringBuilder();
        StringBuilder params = new StringBuilder();
        // sb joins values only and params joins key=value pairs. Both use "&" between entries with
        // none trailing.
        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i);
            String v = paramMap.get(k);
            if (i == keys.size() - 1) {
                sb.append(v);
                params.append(k).append("=").append(v);
            } else {
                sb.append(v).append("&");
                params.append(k).append("=").append(v).append("&");
            }
        }

        String signStr = JNI.shaHex(sb.toString());
        // URL already ends with "?", so the parameters are appended directly.
        String url = URL + params.toString() + "&sign=" + signStr;
        return url;
    }

    /**
     * js 与 Java 交互
     */
    public static class AuthenticationAsJS {
        private WebView webView;

        public AuthenticationAsJS(WebView webView) {
            this.webView = webView;
        }

        /**
         * 网页传过来 pid， mid等参数给 客户端
         *
         * @param pid  节目集Id
         * @param mid  节目Id
         * @param mac  设备Mac地址
         * @param customId customId
         */
        @JavascriptInterface// 添加这个注解后，JavaScript才会访问这个被暴露的方法
        public void authAsJS(String pid, String mid, String customId, String mac) {
            // Arguments arrive from the page as pid, mid, customId, mac and are reordered here.
            // The result reaches loadUrl through the main Handler, on the thread WebView requires.
            Authentication.getInstance().authenticateService(customId, pid, mid, new AuthCallBack() {
                @Override
                public void onCall(Channel channel) {
                    // The Channel is serialized as a JSON object literal inside a javascript: URL
                    // that calls the page's authCallBack.
                    webView.loadUrl("javascript:authCallBack("+new Gson().toJson(channel)+")");
                }
            }, mac);
        }

        @JavascriptInterface
        public void authAsJS(String pid, String mid, String customId) {
            // Shorter overloads pass null for missing arguments, so an omitted customId or mac
            // drops out of the request and the signature.
            authAsJS(pid, mid, customId, null);
        }

        @JavascriptInterface
        public void authAsJS(String pid, String mid) {
            authAsJS(pid, mid, null);
        }
    }
}
