package com.selnolix.mirono.video.module.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

public class LoginByWeChatActivity_ViewBinding<T extends LoginByWeChatActivity> implements Unbinder {

	protected T target;

	@UiThread
	public LoginByWeChatActivity_ViewBinding(T target, View source) {
		this.target = target;
		// findRequiredViewAsType throws if the id is missing or the view has another type, so a
		// layout change surfaces here.
		target.mIV_QRCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIV_QRCode'", ImageView.class);
		target.errorViewSub = Utils.findRequiredViewAsType(source, R.id.login_error_view_sub, "field 'errorViewSub'", ViewStub.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because target is set to null below.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.mIV_QRCode = null;
		target.errorViewSub = null;

		this.target = null;
	}
}
