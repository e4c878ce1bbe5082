/*
 * Drives password login and QR-code login for the login screen through one shared presenter
 * instance. Password login sends a username and password map to LoginManager; on success it
 * broadcasts state 1 and finishes the activity, and on failure it reports the message to the
 * caller's listener. QR login has two steps: loadQRCode fetches a string and renders it as a
 * bitmap, then startListening registers business events 101 and 102 and starts a QrLoginPoller.
 * Events come in through response and onMessageArrived, where 101 switches to the scan-success
 * view and 102 ends polling, publishes a token or error to the registered access-token callbacks
 * and closes the activity. The poller field is changed only inside the synchronized methods.
 */
package com.selnolix.logincenter.launch.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.gson.Gson;
import com.selnolix.logincenter.CallBack;
import com.selnolix.logincenter.event.AccessTokenCallback;
import com.selnolix.logincenter.event.ListenerRegistry;
import com.selnolix.logincenter.storage.TokenStore;
import com.selnolix.logincenter.base.AuthenticatedPresenter;
import com.selnolix.logincenter.c.QrLoginPoller;
import com.selnolix.logincenter.c.TimeoutCallback;
import com.selnolix.logincenter.dataloader.utils.LogUtil;
import com.selnolix.logincenter.launch.ViewNavigator;
import com.selnolix.logincenter.launch.auth.LoginManager;
import com.selnolix.logincenter.launch.data.AccessToken;
import com.selnolix.logincenter.launch.data.LaunchQRCode;
import com.selnolix.logincenter.utils.DeviceUtil2;
import com.selnolix.logincenter.utils.QRCodeUtil;
import com.selnolix.logincenter.utils.ToastUtil;
import com.selnolix.logincenter.wrapperImp.data.AccessTokenResp;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 登录的Presenter，负责密码登录、获取二维码以及监听二维码登录的结果
 */

public class QrLoginPresenter extends AuthenticatedPresenter {
    /**
     * The shared presenter keeps the Activity it was first built with until clearInstance resets
     * this field.
     */
    private static QrLoginPresenter instance;

    /**
     * Set by startListening and cleared by stopListening, so it is non-null exactly while events
     * 101 and 102 are registered and the poller is running.
     */
    private QrLoginPoller client;
    private Activity activity;

    private QrLoginPresenter(Activity act) {
        super(act);
        activity = act;
    }

    /**
     * The act argument is used only when no instance exists yet; later calls return the existing
     * presenter even if they pass a different activity.
     */
    public static QrLoginPresenter getInstance(Activity act) {
        if (instance == null) {
            synchronized (QrLoginPresenter.class) {
                if (instance == null)
                    instance = new QrLoginPresenter(act);
            }
        }
        return instance;
    }

    /**
     * 密码登录
     */
    public void loginWithPassword(String userName, String pwd, final LoginViewCallbacks.LoginErrorListener listener) {
        // loginByPassword receives the keys "username" and "password", and its callback delivers
        // an AccessToken on success.
        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", pwd);
        LoginManager.getInstance(mContext).loginByPassword(params, new CallBack() {
            @Override
            public void onComplete(Object obj) {
                AccessToken accessToken = (AccessToken) obj;
                handleToken(accessToken);
            }

            void handleToken(AccessToken accessToken) {
                LogUtil.d("get access token success");
                listener.dismissProgress();
                ToastUtil.showToast(mContext, "登录成功");
                // State 1 is broadcast after a successful login, the same value
                // RegisterSuccessView sends after registration.
                DeviceUtil2.sendStateBroadcast(mContext, 1);
                Bundle bundle = activity.getIntent().getBundleExtra("params");
                if (null != bundle && bundle.getBoolean("go_back")) {
                    activity.finish();
                } else {
                    activity.finish();
                }
            }

            @Override
            public void onError(String message) {
                LogUtil.d("get data fail: " + message);
                // The error text is shown first, and then the progress indicator is dismissed.
                listener.ShowErrorMsg(message);
                listener.dismissProgress();
            }
        });
    }

    /**
     * 获取二维码内容界面
     */
    public void loadQRCode(final LoginViewCallbacks.TwoDimenCodeListener listener) {
        // With no network, no request is made: a toast is posted to the UI thread and the listener
        // is told at once, with a null bitmap and false.
        if (DeviceUtil2.isNetworkConnected(activity)) {
            LoginManager.getInstance(mContext).loadLoginWays(new CallBack() {
                @Override
                public void onComplete(Object obj) {
                    String qrlogin = (String) obj;
                    handleQrCode(qrlogin);
                }

                void handleQrCode(String qrlogin) {
                    // The response can arrive after the activity is destroyed, and then nothing is
                    // drawn. A null string also leaves the listener uncalled.
                    if (null != activity && !activity.isDestroyed()) {
                        if (qrlogin != null) {
                            Bitmap bitmap = QRCodeUtil.createQRCode(qrlogin);
                            listener.showTwoDimenCode(bitmap, true);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // The failure is reported only while the activity is still alive.
                    if (null != activity && !activity.isDestroyed())
                        listener.showTwoDimenCode(null, false);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(mContext, "网络未连接");
                }
            });
            listener.showTwoDimenCode(null, false);
        }
    }

    /**
     * 注册扫码和二维码登录事件，并开始轮询
     */
    synchronized void startListening(TimeoutCallback callback) {
        // The first call registers both events and creates the poller. A later call while already
        // listening only stops and restarts polling with the new callback, so the events are not
        // registered twice.
        if (client == null) {
            registerEvent(101);
            registerEvent(102);
            client = new QrLoginPoller(mContext);
        }else {
            client.stopPolling();
        }
        // The interval (3) and timeout (300) are applied again before every start, so a restarted
        // poller uses the same settings.
        client.setInterval(3);
        client.setTimeout(300);
        client.startPolling(callback);
    }

    /**
     * 取消事件注册并停止轮询
     */
    synchronized void stopListening() {
        // Calling this when not listening does nothing, because client is null then.
        if (client != null) {
            unRegisterEvent(101);
            unRegisterEvent(102);
            client.stopPolling();
            client = null;
        }
    }

    /**
     * 清除单例
     */
    public void clearInstance() {
        // Only the static reference is cleared. The next getInstance builds a new presenter bound
        // to the activity it receives.
        instance = null;
    }

    @Override
    public void response(int businessId, int type, String mMsg) {
        // Forwards to onMessageArrived, so messages from either entry point run under the same
        // lock.
        onMessageArrived(businessId, type, mMsg);
    }
    @Override
    public synchronized void onMessageArrived(int businessId, int type, String mMsg) {
        LogUtil.d("business id: " + businessId + "  type:" + type);

        // Only business ids 101 and 102 are acted on; any other id is only logged.
        switch (businessId) {
            case 101:
                // Only type 0 counts as a scan; other types on 101 are ignored.
                if (type == 0) {
                    LogUtil.d("登录扫码成功，准备在手机操作");
                    ViewNavigator.getInstance().show(ScanSuccessView.class);
                }
                break;
            case 102:
                LogUtil.d("login through QR code success");
                // Listening stops before the result is checked, so any 102 event, success or
                // failure, ends polling and unregisters both events.
                stopListening();
                if (type == 0 && mMsg != null) {
                    Gson gson = new Gson();
                    // mMsg is JSON whose data object holds the token fields, and they are copied
                    // field by field into a new AccessToken.
                    LaunchQRCode launchQRCode = gson.fromJson(mMsg, LaunchQRCode.class);
                    AccessToken token = new AccessToken();
                    LaunchQRCode.DataBean data =  launchQRCode.getData();
                    token.setAccessToken(data.getAccessToken());
                    token.setRefreshToken(data.getRefreshToken());
                    token.setExpiresIn(data.getExpiresIn());
                    token.setTokenType(data.getTokenType());

                    //保存token
                    TokenStore.getInstance(mContext).saveToken(token);
                    AccessTokenResp resp = new AccessTokenResp();
                    // Code 0 tells the callbacks registered under key 1 that the response carries
                    // a token.
                    resp.mCode = 0;
                    resp.setAccessToken(token);
                    Set<AccessTokenCallback> callbacks =  ListenerRegistry.getInstance().getCallbacks(1);
                    if(callbacks != null && !callbacks.isEmpty()){
                        for (AccessTokenCallback callback : callbacks){
                            callback.onResponse(resp);
                        }
                    }
                }else{ // -1 为错误
                    // Reached when type is not 0 or mMsg is null; the callbacks get code -1 and
                    // the raw message.
                    AccessTokenResp resp = new AccessTokenResp();
                    resp.mCode = -1;
                    resp.mMsg = mMsg;
                    Set<AccessTokenCallback> callbacks =  ListenerRegistry.getInstance().getCallbacks(1);
                    if(callbacks != null && !callbacks.isEmpty()){
                        for (AccessTokenCallback callback : callbacks){
                            callback.onResponse(resp);
                        }
                    }
                }
                // The activity is finished on both the success path and the error path.
                activity.finish();
                break;
        }
    }

}
