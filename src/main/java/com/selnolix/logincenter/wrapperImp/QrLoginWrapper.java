/*
 * Runs a QR-code login by polling login state through a CallbackLoginPoller and turning each
 * polled JSON result into a small Msg JSON, with codes 1, 2 or 3, for the caller's CallBack. A
 * type-0 login checks the app key and secret, keeps a single poller in stateMonitor (stopping
 * earlier polling first) and starts polling. A LOGIN result saves the token to TokenStore and
 * stops polling. removeListener stops and drops the poller, while release stops any active polling
 * and destroys the NetRequests instance for this context. Any other loginType does nothing in
 * login or removeListener.
 */
package com.selnolix.logincenter.wrapperImp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selnolix.logincenter.CallBack;
import com.selnolix.logincenter.storage.TokenStore;
import com.selnolix.logincenter.c.CallbackLoginPoller;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.launch.data.AccessToken;
import com.selnolix.logincenter.launch.data.LaunchQRCode;
import com.selnolix.logincenter.net.NetRequests;

public class QrLoginWrapper extends AbstractAccountManager {
    /**
     * Poller shared by login, removeListener and release; it is null until the first type-0 login
     * and again after removeListener.
     */
    private CallbackLoginPoller stateMonitor;

    /**
     * Sets the inherited mContext and mGson, which the login callbacks, TokenStore and NetRequests
     * lookups all rely on.
     */
    public QrLoginWrapper(Context ctx){
        this.mContext = ctx;
        mGson = new Gson();
    }

    @Override
    public void checkAndRefreshToken(String appKey, String appSecret, final CallBack<Boolean> callBack) {
        super.checkAndRefreshToken(appKey, appSecret, callBack);
    }



    @Override
    public void release() {
        // Polling is stopped only when it is running; a null or idle poller is left as is.
        if(stateMonitor != null && stateMonitor.isPolling()){
            stateMonitor.stopPolling();
        }
        // Runs whether or not a poller ever existed.
        NetRequests.getInstance(mContext).destroy();
    }

    @Override
    public boolean launchLogin(Context context) {
        // Always returns false for this wrapper.
        return false;
    }

    @Override
    public synchronized void login(int loginType, String appKey, String appSecret, final CallBack callBack) {
        switch (loginType) {
            case 0:
                // Missing key or secret reports code -1001 through onError, then onComplete(null),
                // without creating or touching the poller.
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                    Msg msg = new Msg();
                    msg.setCode(-1001);
                    msg.setMessage("参数错误");
                    callBack.onError(mGson.toJson(msg));
                    callBack.onComplete(null);
                    return;
                }
                if (stateMonitor == null) {
                    stateMonitor = new CallbackLoginPoller(mContext);
                }else {
                    stateMonitor.stopPolling();
                    Log.d("UUC", "repeat call register user state listener!stop last!");
                }
                stateMonitor.startPolling(appKey, appSecret,new CallBack() {
                    @Override
                    public void onComplete(Object data) {
                        handleResult((String) data);
                    }

                    /**
                     * 返回code值说明：
                     * 1.用户扫描二维码
                     * 2.用户登录
                     * 3.用户登录失败
                     */
                    public void handleResult(String data) {
                        // An empty poll result is passed on as onComplete(null) rather than as a
                        // Msg.
                        if (TextUtils.isEmpty(data)) {
                            callBack.onComplete(null);
                        }else {
                            try {
                                Msg msg = mGson.fromJson(data, Msg.class);
                                // A scan only reports code 1; polling keeps running until a LOGIN
                                // or failure.
                                if ("SCAN_QRCODE".equals(msg.getType())) {
                                    Msg bean = new Msg();
                                    bean.setCode(1);
                                    bean.setMessage("user scan qr code");
                                    callBack.onComplete(mGson.toJson(bean));
                                }else if ("LOGIN".equals(msg.getType())) {
                                    // The same JSON is parsed a second time as LaunchQRCode to
                                    // reach its data block, whose four token fields are copied
                                    // into an AccessToken and saved before polling stops and code
                                    // 2 is reported. A message type other than SCAN_QRCODE or
                                    // LOGIN produces no callback.
                                    LaunchQRCode code = mGson.fromJson(data, LaunchQRCode.class);
                                    AccessToken accessToken = new AccessToken();
                                    LaunchQRCode.DataBean dataBean = code.getData();
                                    accessToken.setAccessToken(dataBean.getAccessToken());
                                    accessToken.setRefreshToken(dataBean.getRefreshToken());
                                    accessToken.setExpiresIn(dataBean.getExpiresIn());
                                    accessToken.setTokenType(dataBean.getTokenType());
                                    TokenStore.getInstance(mContext).saveToken(accessToken);
                                    stateMonitor.stopPolling();
                                    Msg bean = new Msg();
                                    bean.setCode(2);
                                    bean.setMessage("user login success");
                                    callBack.onComplete(mGson.toJson(bean));
                                }
                            }catch (Exception e){
                                // Any exception while parsing or saving, such as malformed JSON or
                                // a missing data block, is reported as code 3 through onComplete,
                                // not onError.
                                Msg bean = new Msg();
                                bean.setCode(3);
                                bean.setMessage("user login fail");
                                callBack.onComplete(mGson.toJson(bean));
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Poller errors are forwarded and followed by onComplete(null), the same
                        // pair the argument check sends, so the caller always sees a completion.
                        callBack.onError(error);
                        callBack.onComplete(null);
                    }
                });
                break;

        }
    }

    /**
     * 取消登陆
     */
    @Override
    public void removeListener(int loginType, CallBack callBack) {
        switch (loginType) {
            case 0:
                if(stateMonitor != null){
                    // After this, the next type-0 login builds a fresh poller.
                    stateMonitor.stopPolling();
                    stateMonitor = null;
                }
                break;
        }
    }
}
