/*
 * Looks up four views in the given source view and writes them into the target activity's fields,
 * then nulls those fields on unbind. The constructor must run first, since unbind reads target to
 * reach the fields. A second unbind finds target null and throws.
 */
package com.selnolix.mirono.video.module.Splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

/**
 * Binds SplashActivity's ad area, splash image, loading view and net-break stub.
 */
public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error names
    // the field.
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", RelativeLayout.class);
    target.view = Utils.findRequiredView(source, R.id.iv_splash, "field 'view'");
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    target.netBreakTip = Utils.findRequiredViewAsType(source, R.id.net_break_tip, "field 'netBreakTip'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adView = null;
    target.view = null;
    target.loadingIndicatorView = null;
    target.netBreakTip = null;

    this.target = null;
  }
}
