/*
 * Base fragment for search displays that tracks whether it is between onStart and onStop and swaps
 * itself into a container. setFragmentManager must be called with a non-null manager first; show()
 * then replaces the subclass's getContainerId() with this fragment, tagged by getDisplayName(),
 * and does nothing without a manager.
 */
package com.selnolix.mirono.video.module.Search.view;

import android.app.Fragment;
import android.app.FragmentManager;

import com.selnolix.mirono.video.module.Search.bean.SearchBean;

/**
 * a base {@link Fragment} that is subclass for common displays.
 */
public abstract class AbstractDisplay extends Fragment implements IDisplay<SearchBean> {

    private FragmentManager mFragmentManager;
    /**
     * True from onStart until onStop, so it follows the lifecycle rather than whether show() ran a
     * transaction.
     */
    private boolean isShowing;


    /**
     * Returns this, cast to whatever subclass type the caller assigns it to, so calls can be
     * chained; a null manager throws IllegalArgumentException.
     */
    public final <E extends AbstractDisplay> E setFragmentManager(FragmentManager fragmentManager) {
        if (fragmentManager == null) throw new IllegalArgumentException("FragmentManager should not null");
        this.mFragmentManager = fragmentManager;

        return (E) this;
    }

    @Override
    public void onStart() {
        super.onStart();
        isShowing = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        isShowing = false;
    }


    public abstract int getContainerId();

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void show() {
        // Only replaces when the fragment is already added; otherwise the call has no effect.
        if (isAdded()) {
            replace(getContainerId());
        }
    }

    private final void replace(int containerId) {
        if (mFragmentManager != null) {
            mFragmentManager
                    .beginTransaction()
                    .replace(containerId, this, getDisplayName())
                    .commit();
        }
    }
}
