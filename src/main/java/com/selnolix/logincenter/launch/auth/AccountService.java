/*
 * Declares the asynchronous account operations used by the login screens. Each operation reports
 * its outcome through a CallBack: login ways, SMS and verification codes, registration, password
 * reset, and an AccessToken from map-based parameters.
 */
package com.selnolix.logincenter.launch.auth;

import com.selnolix.logincenter.CallBack;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.launch.data.AccessToken;

import java.util.Map;

public interface AccountService {
    public void loadLoginWays(CallBack callBack);
    public void requestSmsCode(String phone, CallBack<Msg> callBack);
    public void register(Map map, CallBack<Msg> callBack);
    public void resetPassword(Map map, CallBack<Msg> callBack);
    public void sendVerifyCode(String phone, CallBack<Msg> callBack);
    public void requestAccessToken(Map map, CallBack<AccessToken> callBack);

}
