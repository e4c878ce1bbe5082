package com.selnolix.logincenter.wrapperImp;

import android.content.Context;

import com.selnolix.logincenter.CallBack;
import com.selnolix.logincenter.launch.data.UserInfo;

/**
 * 账号业务接口
 */

public interface AccountManager {

    /**
     * 启动登录页
     *
     * @param context Android Context
     * @return context 不为空时返回true
     */
    boolean launchLogin(Context context);

    /**
     * 查看本地是否存在token,未处理是否是网络异常情况
     *
     * @return true表示本地存在token
     */
    boolean isLogin();

    /**
     * 检查并刷新token
     *
     * @param appId    appId值
     * @param appKey   appKey值
     * @param callback 请求结果回调函数接口
     */
    void checkAndRefreshToken(final String appId, final String appKey, final CallBack<Boolean> callback);

    /**
     * 获取用户信息
     *
     * @param callback 请求结果回调函数接口，出错时onError返回Msg的json
     */
    void getUserInfo(CallBack<UserInfo> callback);

    /**
     * 请求app token
     *
     * @param appId    appId值
     * @param appKey   appKey值
     * @param callback 请求结果回调函数接口，出错时onError返回Msg的json
     */
    void applyAppToken(final String appId, final String appKey, final CallBack<String> callback);

    /**
     * Delivers uppercase MD5 of randomNum followed by a server-issued key; an empty appId or
     * appKey yields -1001.
     */
    void getSignKey(final String appId, final String appKey, final String randomNum, final CallBack<String> callback);

    /**
     * 生成二维码
     *
     * @param type     二维码类型，分为登录二维码和用户修改信息二维码
     * @param appId    appId值
     * @param callback 请求结果回调函数接口，出错时onError返回Msg的json
     */
    void getQrCode(final int type, final String appId, final CallBack<String> callback);

    /**
     * 退出登录
     *
     * @param callback 请求结果回调函数接口，出错时onError返回Msg的json
     */
    void logout(CallBack callback);

    /**
     * The default implementation tears down the shared NetRequests instance.
     */
    void release();


    /**
     * The default implementation handles type 0 only and allows a single pending login listener.
     */
    void login(int type, String appId, String appKey, CallBack callback);
    /**
     * Type 0 removes the login listener registered by login; the callback argument is not used.
     */
    void removeListener(int type, CallBack callback);


}
