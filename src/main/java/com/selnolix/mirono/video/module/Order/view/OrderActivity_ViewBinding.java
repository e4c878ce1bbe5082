/*
 * Looks up OrderActivity's two below texts and its four order buttons and sends each button's
 * clicks to the activity's one onClick. It also collects the same four buttons into the
 * getBtnOrders list. Each button's view is kept here so that unbind can take its listener off
 * after the activity's fields are nulled.
 */
package com.selnolix.mirono.video.module.Order.view;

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
 * Binds OrderActivity's texts and order buttons and sends the buttons' clicks to it.
 */
public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  protected T target;

  /**
   * One kept view per button, used only by unbind to detach its click listener.
   */
  private View viewBtnOrderOther1;

  private View viewBtnOrderOther2;

  private View viewBtnOrderOther3;

  private View viewBtnOrderVip;

  @UiThread
  public OrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBelowVip = Utils.findRequiredViewAsType(source, R.id.tv_below_vip, "field 'tvBelowVip'", TextView.class);
    target.tvBelowValue = Utils.findRequiredViewAsType(source, R.id.tv_below_value, "field 'tvBelowValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_other1, "method 'onClick'");
    viewBtnOrderOther1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons call the same onClick, so the activity must branch on the view it is
        // given.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_other2, "method 'onClick'");
    viewBtnOrderOther2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_other3, "method 'onClick'");
    viewBtnOrderOther3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_vip, "method 'onClick'");
    viewBtnOrderVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list order differs from the listener order: index 0 is btn_order_vip and indexes 1 to 3
    // are other1 to other3. Each id is looked up again here and cast to Button, so a view of
    // another type fails the binding.
    target.getBtnOrders = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.btn_order_vip, "field 'getBtnOrders'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.btn_order_other1, "field 'getBtnOrders'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.btn_order_other2, "field 'getBtnOrders'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.btn_order_other3, "field 'getBtnOrders'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBelowVip = null;
    target.tvBelowValue = null;
    target.getBtnOrders = null;

    // Clearing the listeners drops the anonymous listeners' reference to the activity.
    viewBtnOrderOther1.setOnClickListener(null);
    viewBtnOrderOther1 = null;
    viewBtnOrderOther2.setOnClickListener(null);
    viewBtnOrderOther2 = null;
    viewBtnOrderOther3.setOnClickListener(null);
    viewBtnOrderOther3 = null;
    viewBtnOrderVip.setOnClickListener(null);
    viewBtnOrderVip = null;

    this.target = null;
  }
}
