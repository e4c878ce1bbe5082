/*
 * Runs the pay screen's network side. onPayStart POSTs the order JSON to the server's /order path
 * and keeps its cp_order_id, and onBackPressed GETs /query for that id. Both go through call,
 * which does the HTTP work on a new thread and posts the answer to the main thread. There a
 * pay_page URL is loaded into the WebView, any other answer is passed to JsInterface.close, and
 * failures reach CallBack.netErrorReturn with NET_ERROR.
 */
package com.selnolix.tvpay.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.selnolix.logincenter.dataloader.utils.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The pay screen: places the order with the pay server, shows the pay page it returns in a
 * WebView (the page reaches the client through JsInterface, named "TvPay", and closes the screen
 * once paid), and on Back leaves with the order's state as the server tells it.
 */
public class ViewOfPay {

    /** Setting: the pay server's base URL is the stand-in server's address (system property "standin.url") + "/tvpay". */
    static String payUrl() {
        // The base URL is read from a system property on every call with "/tvpay" appended; paths
        // such as /order are added after it.
        return System.getProperty("standin.url") + "/tvpay";
    }

    /**
     * Fixed result for failed requests, shaped like the server's own ret answer with ret_code -1.
     */
    private static final String NET_ERROR = "{\"ret\":{\"ret_code\":\"-1\",\"ret_msg\":\"network error\"}}";

    private final WebView mWebView;
    private final CallBack mCallBack;
    private final JsInterface mJsInterface;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty because URLEncoder.encode throws on null, so Back before any order still sends
     * a query.
     */
    private String mCpOrderId = "";

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public ViewOfPay(FrameLayout frameLayout, CallBack callBack, JsInterface jsInterface) {
        mCallBack = callBack;
        mJsInterface = jsInterface;
        mWebView = new WebView(frameLayout.getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(jsInterface, "TvPay");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mJsInterface.error("load_page_error");
            }
        });
        frameLayout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onPayStart(String orderInfo) {
        try {
            // optString gives "" when the key is missing; if parsing fails, the old id stays and
            // the order is sent anyway.
            mCpOrderId = new JSONObject(orderInfo).optString("cp_order_id");
        } catch (Exception e) {
            LogUtil.e("ViewOfPay", "order info is not JSON: " + orderInfo);
        }
        call("/order", orderInfo);
    }

    public void onBackPressed() {
        try {
            // Only the encoding can throw here; network errors happen on call's worker thread and
            // are handled there.
            call("/query?cp_order_id=" + URLEncoder.encode(mCpOrderId, "UTF-8"), null);
        } catch (IOException e) {
            mCallBack.netErrorReturn(NET_ERROR);
        }
    }

    public void destroy() {
        mWebView.destroy();
    }

    /**
     * Calls the pay server off the main thread (POST when there is a body). An answer that names a
     * pay page is shown; any other answer closes the screen with it.
     */
    private void call(final String path, final String body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                try {
                    // Blocks this worker thread for up to 10 s to connect plus 10 s per read.
                    answer = request(payUrl() + path, body);
                } catch (IOException e) {
                    LogUtil.e("ViewOfPay", "pay server: " + e);
                }
                final String result = answer;
                // The WebView and callbacks are touched only on the main thread, hence the post to
                // the main looper.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            mCallBack.netErrorReturn(NET_ERROR);
                            return;
                        }
                        String page = null;
                        try {
                            // A non-JSON answer leaves page null, so the raw text goes to close;
                            // e.g. {"ret":{"ret_code":"0","ret_msg":"ok"}} has no pay_page and is
                            // handed to close as the result.
                            page = new JSONObject(result).optString("pay_page", null);
                        } catch (Exception e) {
                            LogUtil.e("ViewOfPay", "answer is not JSON: " + result);
                        }
                        if (page != null) {
                            mWebView.loadUrl(page);
                        } else {
                            mJsInterface.close(result);
                        }
                    }
                });
            }
        }, "tvpay").start();
    }

    private static String request(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // A body switches to POST with a JSON content type; without one the default GET is
            // used, as for /query.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200, including other 2xx codes, throws and so becomes
            // NET_ERROR.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // Runs on success and on every exception path.
            conn.disconnect();
        }
    }

    /**
     * Told only of failed requests; real answers go through JsInterface.
     */
    public interface CallBack {
        void netErrorReturn(String result);
    }
}
