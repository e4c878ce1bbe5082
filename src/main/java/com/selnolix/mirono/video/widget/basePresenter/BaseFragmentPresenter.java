package com.selnolix.mirono.video.widget.basePresenter;

import android.support.v4.app.Fragment;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

public class BaseFragmentPresenter {

    protected Fragment mFragment;

    public BaseFragmentPresenter(Fragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * get LifecycleProvider
     *
     * @return the fragment as a FragmentLifecycleProvider, or null if it is not one
     */
    protected final FragmentLifecycleProvider getLifecycleProvider() {
        // Callers must handle null, which covers both a null fragment and a fragment that is not a
        // FragmentLifecycleProvider.
        return mFragment != null && mFragment instanceof FragmentLifecycleProvider ? (FragmentLifecycleProvider) mFragment : null;
    }

}
