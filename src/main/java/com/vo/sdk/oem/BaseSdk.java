/*
 * Wraps one SDKApi instance and a listener in guarded calls that return null or false, or do
 * nothing, while no OEM is set. mOem starts null and is not assigned in this class. initApp loads
 * the SDK config, and initSDKInfo hands the OEM the listener, the oem id and SDK_VERSION.
 */
package com.vo.sdk.oem;

import android.content.Context;
import android.text.TextUtils;

import com.cylalor.tv.common.playauth.User;
import com.cylalor.tv.common.util.AppLog;
import com.cylalor.tv.common.util.HttpUtils;
import com.cylalor.tv.common.vuser.VUserResult;
import com.vo.sdk.SdkConfig;
import com.vo.sdk.interfaces.SDKApi;
import com.vo.sdk.interfaces.SDKListener;
import com.mirono.epg.corelib.model.url.UrlManager;

public abstract class BaseSdk {
    protected SDKApi mOem = null;
    protected SDKListener mSdkListener = null;

    protected String getAppid() {
        return mOem != null ? mOem.getSdkVersion() : null;
    }

    protected User getUser() {
        return mOem != null ? mOem.getUser() : null;
    }

    protected VUserResult getVUserResult() {
        return mOem != null ? mOem.getUserResult() : null;
    }

    /**
     * A request is sent only when informal is non-empty, differs from formal, and the portal has a
     * v4_identityconvert URL; for informal "a" and formal "b" the URL gains
     * "&informal=a&formal=b&apptype=" plus the app type.
     */
    protected void identityConvert(String informal, String formal) {
        if (!TextUtils.isEmpty(informal)) {
            if (TextUtils.isEmpty(informal) || !informal.equals(formal)) {
                String identity = UrlManager.getInstance().getUrl(
                        "v4_identityconvert");
                if (null != identity) {
                    StringBuilder sb = new StringBuilder(identity);
                    sb.append("&informal=").append(informal);
                    sb.append("&formal=").append(formal);
                    sb.append("&apptype=")
                            .append(SdkConfig.getInstance().getAppType());
                    identity = sb.toString();
                    AppLog.debug("identityConvert--------->" + identity);
                    HttpUtils.send(identity);
                }
            }
        }
    }

    protected void initApp(Context context) {
        SdkConfig.getInstance().loadConfig(context);
    }

    protected void initSDKInfo(Context context, String oemid) {
        if (mOem != null) {
            // The oem id travels in the OEM's app-id parameter, and SDK_VERSION as its app
            // version.
            mOem.initialize(context, mSdkListener, oemid, SDK_VERSION);
        }

    }

    protected boolean isLogin() {
        return mOem != null ? mOem.isInitialized() : false;
    }

    protected void release() {
        if (mOem != null) {
            mOem.registerListener(mSdkListener);
        }
    }

    public void setSdkListener(SDKListener sdkListener) {
        // Set this before initSDKInfo so that the OEM receives the listener.
        mSdkListener = sdkListener;
    }

    protected VUserResult thirdLogin(String accountToken) {
        AppLog.debug("thirdLogin--------->");
        return mOem != null ? mOem.loadUserByToken(accountToken) : null;
    }

    protected VUserResult thirdLogout(Context context) {
        return mOem != null ? mOem.loadUser(context) : null;
    }

    protected static final String SDK_VERSION = "4.3.2";
}
