/*
 * Final step of the reset flow. It shows a static layout and, one second after being shown, sends
 * a state broadcast with value 1 through DeviceUtil2 and finishes the activity. It takes no input,
 * gives no focus views and does not allow going back.
 */
package com.selnolix.logincenter.launch.fortgetPassword;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnolix.logincenter.R;
import com.selnolix.logincenter.launch.BaseView;
import com.selnolix.logincenter.launch.UiUtil;
import com.selnolix.logincenter.utils.DeviceUtil2;

public class ForgetSuccessView extends BaseView {

	private LinearLayout mLinearLayout;

	protected ForgetSuccessView(Activity activity, ViewGroup rootViewGroup) {
		super(activity, rootViewGroup);
	}

	@Override
	public void init() {
		if (mLinearLayout == null) {
            mLinearLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.forget3, mRootView,false);
        }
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

		// The delayed task runs on UiUtil's sub handler about 1000 ms after the view is shown. The
		// broadcast is sent before finish, so it goes out while the activity is still running.
		UiUtil.getSubHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				DeviceUtil2.sendStateBroadcast(mActivity, 1);
				mActivity.finish();
			}
		}, 1000);
	}

	@Override
	public void destroy() {

	}
}
