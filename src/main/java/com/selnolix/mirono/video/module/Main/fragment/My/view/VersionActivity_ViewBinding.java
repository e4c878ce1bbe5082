package com.selnolix.mirono.video.module.Main.fragment.My.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

/**
 * Binds VersionActivity's views and click handler. unbind reverses everything set up here.
 */
public class VersionActivity_ViewBinding<T extends VersionActivity> implements Unbinder {
  protected T target;

  private View btnCheckversionView;

  @UiThread
  public VersionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. The description string is only used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_checkversion, "field 'btnCheckversion' and method 'onClick'");
    target.btnCheckversion = Utils.castView(view, R.id.btn_checkversion, "field 'btnCheckversion'", Button.class);
    // The view is kept so unbind can detach the listener after the target field has been nulled.
    btnCheckversionView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so
    // rapid presses run onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.tvCertifiVersion = Utils.findRequiredViewAsType(source, R.id.tv_certifi_version, "field 'tvCertifiVersion'", TextView.class);
    target.tvProxyVersion = Utils.findRequiredViewAsType(source, R.id.tv_proxy_version, "field 'tvProxyVersion'", TextView.class);
    target.tvOemidAddress = Utils.findRequiredViewAsType(source, R.id.tv_oemid_address, "field 'tvOemidAddress'", TextView.class);
    target.tvIpAddress = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'tvIpAddress'", TextView.class);
    target.tvWirelessAddress = Utils.findRequiredViewAsType(source, R.id.tv_wireless_address, "field 'tvWirelessAddress'", TextView.class);
    target.tvWireAddress = Utils.findRequiredViewAsType(source, R.id.tv_wire_address, "field 'tvWireAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCheckversion = null;
    target.tvAppVersion = null;
    target.tvCertifiVersion = null;
    target.tvProxyVersion = null;
    target.tvOemidAddress = null;
    target.tvIpAddress = null;
    target.tvWirelessAddress = null;
    target.tvWireAddress = null;

    btnCheckversionView.setOnClickListener(null);
    btnCheckversionView = null;

    // Cleared last. This null is also what makes a repeated unbind fail.
    this.target = null;
  }
}
