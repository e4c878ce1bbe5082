/*
 * Generated binding for JumpLoadingActivity: the constructor looks up the overlay views, assigns
 * them into the activity's fields, and attaches click listeners that call onTipCancel and onTipOk;
 * unbind reverses all of this.
 */
package com.selnolix.mirono.video.module.JumpLoading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

public class JumpLoadingActivity_ViewBinding<T extends JumpLoadingActivity> implements Unbinder {
    protected T target;
    private View cancelView;
    private View okView;

    @UiThread
    public JumpLoadingActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mainTipLayout = Utils.findRequiredViewAsType(source, R.id.main_tip_layout, "field 'mainTipLayout'", RelativeLayout.class);
        target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
        target.cancelText = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'cancelText'", TextView.class);
        target.okText = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'okText'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onTipCancel'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", RelativeLayout.class);
        cancelView = view;
        // The debouncing listener drops rapid repeat clicks before calling the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTipCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onTipOk'");
        target.ok = Utils.castView(view, R.id.ok, "field 'ok'", RelativeLayout.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTipOk();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mainTipLayout = null;
        target.tipText = null;
        target.cancelText = null;
        target.okText = null;
        target.cancel = null;
        target.ok = null;

        // The listeners are removed so the views no longer hold references to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;

        this.target = null;
    }
}
