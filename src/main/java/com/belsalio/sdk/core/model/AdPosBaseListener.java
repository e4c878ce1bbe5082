package com.belsalio.sdk.core.model;

import android.view.ViewGroup;

import com.belsalio.sdk.core.base.AdPos;

/**
 * Base of the listeners that show one ad position: the position's data, the layer it is shown in
 * and the callback told when its ad starts and ends.
 */
public abstract class AdPosBaseListener {

    protected AdPos mAdPos;
    protected ViewGroup mViewGroup;
    protected AdPosStatusCallback mAdPosStatusListener;

    public interface AdPosStatusCallback {
        void onAdStart();

        void onAdEnd();

        /** the ad was taken off before its end */
        default void onAdStop() {
        }
    }

    public void setData(AdPos adPos) {
        mAdPos = adPos;
    }

    public AdPos getAdPos() {
        return mAdPos;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
    }

    public void setAdPosStatusListener(AdPosStatusCallback listener) {
        mAdPosStatusListener = listener;
    }
}
