/*
 * Wires LoginActivity's annotated fields and click handlers to views inside a given root. The
 * constructor looks up each view by ID, assigns it to the target and attaches debouncing click
 * listeners that call onOK and onCancel. unbind reverses this by nulling every field and both
 * listeners, and it may be called only once.
 */
package com.selnolix.mirono.video.module.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View okView;
    private View cancelView;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mIV_QRCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIV_QRCode'", ImageView.class);
        target.loginActivity = Utils.findRequiredViewAsType(source, R.id.login_activity, "field 'loginActivity'", RelativeLayout.class);
        target.toastLogin = Utils.findRequiredViewAsType(source, R.id.toast_login, "field 'toastLogin'", RelativeLayout.class);
        target.tipLayout = Utils.findRequiredViewAsType(source, R.id.login_tip_layout, "field 'tipLayout'", RelativeLayout.class);
        target.oKText = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'oKText'", TextView.class);
        target.cancelText = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'cancelText'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onOK'");
        target.ok = Utils.castView(view, R.id.ok, "field 'ok'", RelativeLayout.class);
        okView = view;
        // DebouncingOnClickListener drops clicks that arrive before the current click's handling
        // has been reset on the main thread, so one press runs onOK once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onOK();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancel'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", RelativeLayout.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCancel();
            }
        });
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mIV_QRCode = null;
            target.loginActivity = null;
            target.toastLogin = null;
            target.tipLayout = null;
            target.oKText = null;
            target.cancelText = null;
            target.ok = null;
            target.cancel = null;
            this.okView.setOnClickListener(null);
            this.okView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.target = null;
        }
    }
}
