/*
 * Process-wide entry point for password login, login-way lookup, registration, password reset and
 * SMS-code requests, each forwarded to one AccountApiImpl. getInstance creates the singleton on
 * the first call with a non-null context and returns that same object from then on. The map-taking
 * methods skip the service and only log when given a null map, so their callback never fires.
 */
package com.selnolix.logincenter.launch.auth;

import android.content.Context;

import com.selnolix.logincenter.CallBack;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.dataloader.utils.LogUtil;
import com.selnolix.logincenter.launch.data.AccessToken;

import java.util.Map;

/**
 * 登录管理类
 *
 */
public class LoginManager {


    private Context context;
    private AccountService api;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed manager
     * to other threads.
     */
    private static volatile LoginManager instance;

    /**
     * 管理器
     *
     * @param context
     */
    private LoginManager(Context context) {
        // Keeping the application context, rather than the caller's, stops the singleton from
        // holding on to an Activity.
        this.context = context.getApplicationContext();
        api = new AccountApiImpl(this.context);
    }

    /**
     * 获取实例
     *
     * @param context
     * @return
     */
    public static LoginManager getInstance(Context context) {
        // A null context only logs and returns whatever instance already exists, which is null
        // before the first successful call. Once an instance exists, the context argument is
        // ignored.
        if (context != null) {
            if (instance == null) {
                synchronized (LoginManager.class) {
                    if (instance == null) {
                        instance = new LoginManager(context);
                    }
                }
            }
        } else {
            LogUtil.e("context can't be null");
        }
        return instance;
    }

    public void loadLoginWays(CallBack callBack) {
        api.loadLoginWays(callBack);
    }

    /**
     * 账号登录
     *
     * @param params   请求参数
     * @param callBack 请求回调
     */
    public void loginByPassword(Map params, CallBack<AccessToken> callBack) {
        // A null map sends no request and never calls callBack.
        if (params != null) {
            api.requestAccessToken(params,callBack);
        } else {
            LogUtil.e("params can't be null");
        }
    }

    /**
     * 注册
     *
     * @param userInfo
     * @param callBack
     */
    public void register(Map userInfo, CallBack<Msg> callBack) {
        if (userInfo != null) {
          api.register(userInfo, callBack);
        } else {
            LogUtil.e("userInfo can't be null");
        }
    }

    /**
     * 重置密码
     *
     * @param userInfo
     * @param callBack
     */
    public void resetPassword(Map userInfo, CallBack<Msg> callBack) {
        if (userInfo != null) {
            api.resetPassword(userInfo, callBack);
        } else {
            LogUtil.e("userInfo can't be null");
        }
    }

    /**
     * 请求注册验证码
     *
     * @param sessionId
     * @param callBack
     */
    public void sendRegisterCode(String sessionId, CallBack<Msg> callBack) {
        api.sendVerifyCode(sessionId, callBack);
    }

    /**
     * 请求忘记密码验证码
     *
     * @param phone
     * @param callBack
     */
    public void sendForgetCode(String phone, CallBack<Msg> callBack) {
        api.requestSmsCode(phone, callBack);
    }


}
