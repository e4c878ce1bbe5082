package com.belsalio.sdk.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web page of an ad, with JavaScript on; the page can close itself through JsWebBridge.
 */
public class AdWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context, ViewGroup.LayoutParams params) {
        super(context);
        setLayoutParams(params);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        setFocusable(true);
    }

    @SuppressLint("JavascriptInterface")
    public void setJsExitListener(JsWebBridge.JsExitListener listener) {
        addJavascriptInterface(new JsWebBridge(listener), "AdBridge");
    }
}
