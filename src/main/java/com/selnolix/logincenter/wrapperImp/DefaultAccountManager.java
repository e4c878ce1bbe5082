/*
 * Concrete account manager that adds login handling on top of the shared token and request logic.
 * It opens the login screen through an implicit intent and turns results delivered to a
 * ListenerRegistry entry into CallBack calls. A successful login saves the new token in
 * TokenStore, where the parent class's methods read it. login registers the listener and
 * removeListener removes it; only one login listener can exist at a time.
 */
package com.selnolix.logincenter.wrapperImp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selnolix.logincenter.CallBack;
import com.selnolix.logincenter.event.AccessTokenCallback;
import com.selnolix.logincenter.event.BaseWrapper;
import com.selnolix.logincenter.event.ListenerRegistry;
import com.selnolix.logincenter.storage.TokenStore;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.dataloader.utils.LogUtil;
import com.selnolix.logincenter.launch.LaunchActivity;
import com.selnolix.logincenter.net.NetRequests;
import com.selnolix.logincenter.utils.DeviceUtil2;
import com.selnolix.logincenter.wrapperImp.data.AccessTokenResp;

public class DefaultAccountManager extends AbstractAccountManager {

    /**
     * Sets the two fields the parent class relies on; this Gson is reused for all Msg JSON.
     */
    public DefaultAccountManager(Context context) {
        mContext = context;
        mGson = new Gson();
    }


    @Override
    public void checkAndRefreshToken(String appId, String secretId, CallBack<Boolean> callBack) {
        super.checkAndRefreshToken(appId, secretId, callBack);
    }

    @Override
    public void release() {
        // Calls destroy on the NetRequests instance that every request in the parent class obtains
        // through getInstance.
        NetRequests.getInstance(mContext).destroy();
    }

    @Override
    public boolean launchLogin(Context context) {
        // Returns true for any non-null context, even when startLoginActivity decides not to open
        // the screen.
        boolean lolRet = true;
        if (context != null) {
            Bundle params = new Bundle();
            params.putInt("command", 1);
            startLoginActivity(context, params);
        } else {
            lolRet = false;
        }
        return lolRet;
    }

    @Override
    public void login(int type, String appId, String appKey, CallBack callback) {
        // Type 0 maps to registry key 1; other types do nothing and never call back. A second
        // registration fails with onError then onComplete(null) instead of replacing the listener.
        switch (type) {
            case 0:
                if (ListenerRegistry.getInstance().hasListener(1)) {
                    callback.onError("you have registered another listener before,please cancel it first");
                    callback.onComplete(null);
                } else {
                    ListenerRegistry.getInstance().addListener(1,
                            new AccessTokenCallback() {
                                @Override
                                public void callback(
                                        BaseWrapper wrapper) {
                                    if (wrapper instanceof AccessTokenResp) {
                                        AccessTokenResp result = (AccessTokenResp) wrapper;
                                        // mCode 0 with valid arguments saves the token and
                                        // completes with Msg code 2, and mCode -2 completes with a
                                        // cancel Msg; any other AccessTokenResp code calls
                                        // nothing.
                                        if (result.mCode == 0 && result.checkArgs()) {
                                            // 保存新的token
                                            TokenStore.getInstance(mContext).saveAccessToken(result.getAccessToken());
                                            Msg msg = new Msg();
                                            msg.setCode(2);
                                            msg.setMessage("user login success");
                                            callback.onComplete(mGson.toJson(msg));
                                        } else if (result.mCode == -2) {
                                            Msg msg = new Msg();
                                            msg.setCode(-2);
                                            msg.setMessage("user cancel login");
                                            callback.onComplete(mGson.toJson(msg));
                                        }
                                    } else {
                                        // A result of any other wrapper type is reported as an
                                        // error carrying that wrapper's own code and message.
                                        Msg msg = new Msg();
                                        msg.setCode(wrapper.mCode);
                                        msg.setMessage(wrapper.mMsg);
                                        callback.onError(mGson.toJson(msg));
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void removeListener(int type, CallBack callback) {
        switch (type) {
            case 0:
                // Removes the key 1 listener that login type 0 registers; callback is not used.
                if (ListenerRegistry.getInstance().hasListener(1)) {
                    ListenerRegistry.getInstance().removeListener(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 启动登录界面
     *
     * @param params 启动参数，主要用于区分业务内部逻辑
     */
    private void startLoginActivity(Context context, Bundle params) {
        String topCls = null;
        try {
            // If finding the top activity fails, topCls stays null, and the launch is skipped.
            topCls = DeviceUtil2.getTopActivity(context).getClassName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("top activity: " + topCls);
        // Skips the launch when LaunchActivity is already on top, so repeated calls do not stack
        // it.
        if (!TextUtils.isEmpty(topCls)
                && !LaunchActivity.class.getName().equals(topCls)) {
            Intent intent = new Intent();
            // setPackage limits the implicit action to this app's components; NEW_TASK allows
            // starting from a non-Activity context, and CLEAR_TOP reuses an existing instance in
            // the task.
            intent.setPackage(context.getPackageName());
            intent.setAction("com.selnolix.logincenter.login");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("params", params);
            LogUtil.d("from " + context.toString() + " jump to LaunchActivity!");
            context.startActivity(intent);
            LogUtil.d("start login activity success");
        } else {
            LogUtil.d("start login activity fail");
        }
    }
}
