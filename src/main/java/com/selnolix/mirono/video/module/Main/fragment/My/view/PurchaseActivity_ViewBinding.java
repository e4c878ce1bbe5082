/*
 * Wires PurchaseActivity to its layout. It puts the root and the three tile views into the
 * activity's fields and sends clicks on the tiles and on buy_single_video to the matching
 * handlers. Each clicked view is also kept in a field here so that unbind can remove its listener;
 * buy_single_video is kept only that way and has no activity field. unbind clears all of this and
 * works only once.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

public class PurchaseActivity_ViewBinding<T extends PurchaseActivity> implements Unbinder {
  protected T target;

  private View view2131690324;

  private View view2131690323;

  private View view2131690325;

  private View view2131690326;

  @UiThread
  public PurchaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.purchase_activity, "field 'rootLayout'", RelativeLayout.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks the type, and
    // both calls quote the member names in their failure messages.
    view = Utils.findRequiredView(source, R.id._1_month_vip, "field '_1monthVip' and method 'on1monthVip'");
    target._1monthVip = Utils.castView(view, R.id._1_month_vip, "field '_1monthVip'", RelativeLayout.class);
    view2131690324 = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession, so a
    // double press reaches on1monthVip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on1monthVip();
      }
    });
    view = Utils.findRequiredView(source, R.id._6_month_vip, "field '_16monthVip' and method 'on6monthVip'");
    target._16monthVip = Utils.castView(view, R.id._6_month_vip, "field '_16monthVip'", RelativeLayout.class);
    view2131690323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on6monthVip();
      }
    });
    view = Utils.findRequiredView(source, R.id._12_month_vip, "field '_12monthVip' and method 'on12monthVip'");
    target._12monthVip = Utils.castView(view, R.id._12_month_vip, "field '_12monthVip'", RelativeLayout.class);
    view2131690325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on12monthVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_single_video, "method 'onBuySingleVideo'");
    view2131690326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuySingleVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target._1monthVip = null;
    target._16monthVip = null;
    target._12monthVip = null;

    // Each anonymous listener holds target, so removing the listeners keeps these views from
    // referring to the activity after unbind.
    view2131690324.setOnClickListener(null);
    view2131690324 = null;
    view2131690323.setOnClickListener(null);
    view2131690323 = null;
    view2131690325.setOnClickListener(null);
    view2131690325 = null;
    view2131690326.setOnClickListener(null);
    view2131690326 = null;

    this.target = null;
  }
}
