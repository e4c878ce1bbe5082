package com.selnolix.logincenter.c;

import android.content.Context;

import com.selnolix.logincenter.CallBack;

/**
 * The QR login poller for callers outside the login screens: the scan and the login go to
 * onComplete as the state JSON (types "SCAN_QRCODE", "LOGIN"), a refusal to onError, the timeout
 * to onComplete(null).
 */
public class CallbackLoginPoller extends QrLoginPoller {
    private CallBack mCallBack;

    public CallbackLoginPoller(Context context) {
        super(context);
    }

    public void startPolling(String appKey, String appSecret, CallBack callBack) {
        mCallBack = callBack;
        start("https://account.service.example", appKey);
    }

    @Override
    protected void onScanned(String state) {
        mCallBack.onComplete(state);
    }

    @Override
    protected void onLogin(String state) {
        mCallBack.onComplete(state);
    }

    @Override
    protected void onFailure(String msg) {
        mCallBack.onError(msg);
    }

    @Override
    protected void onTimeout(int seconds) {
        mCallBack.onComplete(null);
    }
}
