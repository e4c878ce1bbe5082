package com.selnolix.logincenter;

import android.content.Context;

import com.selnolix.logincenter.base.data.BusinessConstant;
import com.selnolix.logincenter.launch.data.UserInfo;
import com.selnolix.logincenter.wrapper.AbsWrapper;
import com.selnolix.logincenter.wrapperImp.QrLoginWrapper;

/**
 * The login centre as the app sees it: QR-code login, the session, the user info. Calls go to the
 * QR login account manager; init keeps the app id and key
 * (BusinessConstant) for the calls that need them.
 */
public class LoginCenter extends AbsWrapper {
    public LoginCenter(Context context) {
        super(context);
        mKKAccountManager = new QrLoginWrapper(context);
        sInstance = this;
    }

    /**
     * Checks the stored session with the account service and refreshes its token when due.
     * onComplete(true) means the app may go on; isUserLogin then tells whether a session remains.
     */
    @Override
    public void init(String appId, String appKey, CallBack<Boolean> callBack) {
        BusinessConstant.save(mContext, appId, appKey);
        mKKAccountManager.checkAndRefreshToken(appId, appKey, callBack);
    }

    public boolean isUserLogin() {
        return mKKAccountManager.isLogin();
    }

    /**
     * Opens the login centre's own login screen when the account manager has one.
     *
     * @return true when that screen was started, false when the caller shows the QR code itself
     */
    public boolean login(Context context) {
        return mKKAccountManager.launchLogin(context);
    }

    public void getLoginQRCodeUrl(CallBack<String> callBack) {
        mKKAccountManager.getQrCode(0, new BusinessConstant(mContext).getAppID(), callBack);
    }

    /**
     * Follows the login QR code: onComplete gets {"code":1} when it is scanned, {"code":2} when
     * the user has logged in (the token is stored by then), null when the code timed out.
     */
    public void setUserLoginListener(CallBack<String> callBack) {
        BusinessConstant constant = new BusinessConstant(mContext);
        mKKAccountManager.login(0, constant.getAppID(), constant.getAppKey(), callBack);
    }

    public void cancelUserLoginListener() {
        mKKAccountManager.removeListener(0, null);
    }

    public void getUserInfo(CallBack<UserInfo> callBack) {
        mKKAccountManager.getUserInfo(callBack);
    }

    public void logout(CallBack<String> callBack) {
        mKKAccountManager.logout(callBack);
    }

    @Override
    public void clean() {
        mKKAccountManager.release();
    }
}
