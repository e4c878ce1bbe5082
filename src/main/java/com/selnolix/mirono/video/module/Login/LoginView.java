/*
 * Callbacks for a login screen: WeChat QR display, user info, polling timeout and QR timeout.
 */
package com.selnolix.mirono.video.module.Login;

import com.selnolix.mirono.video.module.Login.bean.UserInfoRet;

public interface LoginView {
    void showWeChatQRCode(String encoded);

    void showUserInfo(UserInfoRet.UserInfoBean userInfoBean);

    void onPollingTimeout();

    void onWeChatQRCodeTimeout();
}
