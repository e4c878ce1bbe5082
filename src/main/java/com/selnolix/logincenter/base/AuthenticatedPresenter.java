package com.selnolix.logincenter.base;

import android.content.Context;

import com.selnolix.logincenter.dataloader.wrapper.BasePresenter;

/**
 * Presenter of the login screens, on the dataloader's EventBus and RequestManager.
 */
public abstract class AuthenticatedPresenter extends BasePresenter {

    public AuthenticatedPresenter(Context context) {
        super(context);
    }
}
