/*
 * Base for wrappers built around an Android Context held from construction; subclasses supply
 * init, which takes an app id, app key and Boolean callback, and clean.
 */
package com.selnolix.logincenter.wrapper;

import android.content.Context;

import com.selnolix.logincenter.CallBack;
import com.selnolix.logincenter.LoginCenter;
import com.selnolix.logincenter.wrapperImp.AccountManager;

/**
 * 核心逻辑接口抽象
 */
public abstract class AbsWrapper {

    protected Context mContext;
    protected static LoginCenter sInstance;
    protected AccountManager mKKAccountManager;

    public AbsWrapper(Context context) {
        mContext = context;
    }

    public abstract void init(String appId, String appKey, CallBack<Boolean> callBack);

    public abstract void clean();
}
