/*
 * Final registration screen: it shows a fixed layout with no focus target and does not allow back.
 * About one second after loading, it broadcasts state 1 and finishes the activity.
 */
package com.selnolix.logincenter.launch.register;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnolix.logincenter.R;
import com.selnolix.logincenter.launch.BaseView;
import com.selnolix.logincenter.launch.UiUtil;
import com.selnolix.logincenter.utils.DeviceUtil2;

public class RegisterSuccessView extends BaseView {
    private LinearLayout mLinearLayout;

    protected RegisterSuccessView(Activity activity, ViewGroup rootView) {
        super(activity, rootView);
    }

    @Override
    public void init() {
        // Unlike the other steps, it inflates a new layout on every init, with no null check.
        mLinearLayout = (LinearLayout) LayoutInflater.from(mActivity).
                inflate(R.layout.register3, mRootView, false);
    }

    @Override
    public View getView() {
        return mLinearLayout;
    }

    @Override
    public View getEnterFocusView() {
        return null;
    }

    @Override
    public View getBackFocusView() {
        return null;
    }

    @Override
    public Boolean isAllowBack() {
        return false;
    }

    @Override
    public void afterLoadPerform() {
        // The delay runs on UiUtil's sub handler. Exceptions from the broadcast or from finish are
        // caught and printed instead of being thrown.
        UiUtil.getSubHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceUtil2.sendStateBroadcast(mActivity, 1);
                    mActivity.finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 1000L);
    }

    @Override
    public void destroy() {
        // Dropping the layout lets a later init inflate a fresh one.
        mLinearLayout = null;
    }
}
