/*
 * Finds OrderPakageActivity's RecyclerViewTV, HorizontalGridView, RelativeLayout, note text and
 * two title texts by id and assigns them to its fields. No listeners are set, so unbind only nulls
 * those fields and the target.
 */
package com.selnolix.mirono.video.module.Order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selnolix.mirono.video.widget.baseView.RecyclerViewTV;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

/**
 * Binds OrderPakageActivity's lists and texts.
 */
public class OrderPakageActivity_ViewBinding<T extends OrderPakageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderPakageActivity_ViewBinding(T target, View source) {
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type; fields bound before the failure stay set.
    this.target = target;

    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerViewTV.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'mNote'", TextView.class);
    target.orderActivity = Utils.findRequiredViewAsType(source, R.id.order_activity, "field 'orderActivity'", RelativeLayout.class);
    target.vgPackage = Utils.findRequiredViewAsType(source, R.id.vg_package, "field 'vgPackage'", HorizontalGridView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleAdd = Utils.findRequiredViewAsType(source, R.id.tv_title_add, "field 'tvTitleAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvOrder = null;
    target.mNote = null;
    target.orderActivity = null;
    target.vgPackage = null;
    target.tvTitle = null;
    target.tvTitleAdd = null;

    this.target = null;
  }
}
