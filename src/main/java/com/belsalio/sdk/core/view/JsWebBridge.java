/*
 * Exposes exit() to the page's JavaScript and forwards it to a JsExitListener on the main thread.
 */
package com.belsalio.sdk.core.view;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The object an ad page reaches from JavaScript: exit() closes the page.
 */
public class JsWebBridge {

    public interface JsExitListener {
        void onExit();
    }

    private final JsExitListener listener;

    public JsWebBridge(JsExitListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void exit() {
        // WebView runs JavaScript interface methods off the main thread, so the listener, which
        // closes UI, is posted to the main looper; with no listener the call does nothing.
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onExit();
                }
            });
        }
    }
}
