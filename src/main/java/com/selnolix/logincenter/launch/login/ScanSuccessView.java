/*
 * Shows the static page displayed after a scan succeeds. It inflates its layout once, returns no
 * focus targets, allows back, and drops the view in destroy so that a later init inflates it
 * again.
 */
package com.selnolix.logincenter.launch.login;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnolix.logincenter.R;
import com.selnolix.logincenter.launch.BaseView;

public class ScanSuccessView extends BaseView {

    private LinearLayout mLinearLayout;


    protected ScanSuccessView(Activity launchPageActivity, ViewGroup rootView) {
        super(launchPageActivity, rootView);
    }


    @Override
    public void init() {
        // The null check makes repeated init calls reuse the already inflated layout.
        if(null == mLinearLayout) {
            mLinearLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.login_scan_success, mRootView, false);
        }
    }

    @Override
    public View getView() {
        // once init(), we've created view, reuse it until view destroyed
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
        return true;
    }

    @Override
    public void beforeLoadPerform() {
        super.beforeLoadPerform();    // DON'T REMOVE THIS LINE unless you know what you're doing.
    }

    @Override
    public void beforeCheckOutPerform() {
        // This override, like beforeLoadPerform, only delegates to the base class.
        super.beforeCheckOutPerform();
    }

    @Override
    public void destroy() {
        // release resource before destroyed.
        mLinearLayout = null;
    }
}
