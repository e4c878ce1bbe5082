/*
 * Looks up OrderVipActivity's title, note and feedback texts, a film order view, a loading
 * indicator and eight product item views, then sends every product item's clicks to the activity's
 * single onClick. The same eight items are also gathered into item_products in item order, so
 * index 0 is item1 and index 7 is item8. Each item's view is kept in this binding, because unbind
 * nulls the activity's fields before it takes the listeners off.
 */
package com.selnolix.mirono.video.module.Order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

/**
 * Binds OrderVipActivity's title, notes, products and loading view and sends the products' clicks to it.
 */
public class OrderVipActivity_ViewBinding<T extends OrderVipActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind; the eight fields map one to one onto order_vip_product_item1 to item8.
   */
  private View viewOrderVipProductItem1;

  private View viewOrderVipProductItem2;

  private View viewOrderVipProductItem3;

  private View viewOrderVipProductItem4;

  private View viewOrderVipProductItem5;

  private View viewOrderVipProductItem6;

  private View viewOrderVipProductItem7;

  private View viewOrderVipProductItem8;

  @UiThread
  public OrderVipActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.orderPackageName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'orderPackageName'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    // btn_film_order is stored as a plain View with no cast, so any view type in the layout is
    // accepted, and this binding gives it no listener.
    target.btn_film_order = Utils.findRequiredView(source, R.id.order_vip_film_order, "field 'btn_film_order'");
    // The loading indicator is cast to AVLoadingIndicatorView; a view of another type under this
    // id fails the binding.
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    // findRequiredView throws IllegalStateException with this description if the item id is
    // missing, which aborts the binding with the earlier fields already set.
    view = Utils.findRequiredView(source, R.id.order_vip_product_item1, "method 'onClick'");
    viewOrderVipProductItem1 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset runs
    // on the main thread, so a fast double press on a product reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight items call the same onClick, so the activity has to tell the products apart
        // from the view p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_vip_product_item2, "method 'onClick'");
    viewOrderVipProductItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_vip_product_item3, "method 'onClick'");
    viewOrderVipProductItem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_vip_product_item4, "method 'onClick'");
    viewOrderVipProductItem4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_vip_product_item5, "method 'onClick'");
    viewOrderVipProductItem5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_vip_product_item6, "method 'onClick'");
    viewOrderVipProductItem6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_vip_product_item7, "method 'onClick'");
    viewOrderVipProductItem7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_vip_product_item8, "method 'onClick'");
    viewOrderVipProductItem8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each id is looked up again here without a cast, which yields the same views as the click
    // wiring above, in item1 to item8 order.
    target.item_products = Utils.listOf(
        Utils.findRequiredView(source, R.id.order_vip_product_item1, "field 'item_products'"),
        Utils.findRequiredView(source, R.id.order_vip_product_item2, "field 'item_products'"),
        Utils.findRequiredView(source, R.id.order_vip_product_item3, "field 'item_products'"),
        Utils.findRequiredView(source, R.id.order_vip_product_item4, "field 'item_products'"),
        Utils.findRequiredView(source, R.id.order_vip_product_item5, "field 'item_products'"),
        Utils.findRequiredView(source, R.id.order_vip_product_item6, "field 'item_products'"),
        Utils.findRequiredView(source, R.id.order_vip_product_item7, "field 'item_products'"),
        Utils.findRequiredView(source, R.id.order_vip_product_item8, "field 'item_products'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderPackageName = null;
    target.note = null;
    target.tv_feedback = null;
    target.btn_film_order = null;
    target.loadingIndicatorView = null;
    // Only the list reference is cleared here; the product views are detached from their listeners
    // through the kept view fields below.
    target.item_products = null;

    // Removing each listener drops the anonymous listener's hold on the activity, and each kept
    // view is then nulled.
    viewOrderVipProductItem1.setOnClickListener(null);
    viewOrderVipProductItem1 = null;
    viewOrderVipProductItem2.setOnClickListener(null);
    viewOrderVipProductItem2 = null;
    viewOrderVipProductItem3.setOnClickListener(null);
    viewOrderVipProductItem3 = null;
    viewOrderVipProductItem4.setOnClickListener(null);
    viewOrderVipProductItem4 = null;
    viewOrderVipProductItem5.setOnClickListener(null);
    viewOrderVipProductItem5 = null;
    viewOrderVipProductItem6.setOnClickListener(null);
    viewOrderVipProductItem6 = null;
    viewOrderVipProductItem7.setOnClickListener(null);
    viewOrderVipProductItem7 = null;
    viewOrderVipProductItem8.setOnClickListener(null);
    viewOrderVipProductItem8 = null;

    this.target = null;
  }
}
