package com.selnolix.mirono.video.widget.basePresenter;

import android.content.Context;

import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * Presenters made with the no-arg constructor keep a null context, so getLifecycleProvider returns
 * null for them.
 */
public abstract class BaseActivityPresenter {

    protected Context mContext;

    public BaseActivityPresenter(Context context) {
        this.mContext = context;
    }

    protected BaseActivityPresenter() {
    }

    /** Called by the screen when it is destroyed; presenters that hold the view drop it here. */
    public void onDestroy() {
    }

    /**
     * get LifecycleProvider
     *
     * @return the context as an ActivityLifecycleProvider, or null if it is not one
     */
    protected final ActivityLifecycleProvider getLifecycleProvider() {
        return mContext != null && mContext instanceof ActivityLifecycleProvider ? (ActivityLifecycleProvider) mContext : null;
    }

}
