/*
 * Exposes to a WebView's JavaScript a fixed set of calls, and hands each one unchanged to the
 * `CallBack` given at construction. Through these calls the page can check the network, encrypt or
 * decrypt data, report errors, and close itself. JavaScript can reach only the methods that carry
 * `@JavascriptInterface`, and the WebView invokes them on its own background thread, not on the UI
 * thread.
 */
package com.selnolix.tvpay.pay;

import android.webkit.JavascriptInterface;

public class JsInterface {

    CallBack mCallBack;

    public JsInterface(CallBack callBack){
        mCallBack = callBack;
    }

    @JavascriptInterface
    public void close(String content){
        mCallBack.close(content);
    }

    @JavascriptInterface
    public boolean isNetworkConnected(){
        return mCallBack.isNetworkConnected();
    }

    @JavascriptInterface
    public void error(String errorType){
        mCallBack.error(errorType);
    }

    //data 加密
    @JavascriptInterface
    public String encryption(String content){
        return mCallBack.encryption(content);
    }

    //data 解密
    @JavascriptInterface
    public String decrypt(String content){
        return mCallBack.decrypt(content);
    }

    /**
     * Implemented by `PresenterOfPay`, which turns these page calls into logging, model
     * operations, toasts and the activity result.
     */
    public interface CallBack{
        boolean isNetworkConnected();
        String encryption(String content);
        String decrypt(String content);
        void close(String content);
        void error(String errorType);
    }
}
