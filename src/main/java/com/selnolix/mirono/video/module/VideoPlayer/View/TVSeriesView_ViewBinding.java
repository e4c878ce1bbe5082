/*
 * Fills three fields of the series view from the source view (the pager, the title list and a
 * relative layout) and nulls them again on unbind. Unbind depends on the target set by the
 * constructor and throws when called twice.
 */
package com.selnolix.mirono.video.module.VideoPlayer.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

/**
 * Binds TVSeriesView's page, title list and layout views.
 */
public class TVSeriesView_ViewBinding<T extends TVSeriesView> implements Unbinder {
  protected T target;

  @UiThread
  public TVSeriesView_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewTV.class);
    target.multiWithHot = Utils.findRequiredViewAsType(source, R.id.multi_no_hot_layout, "field 'multiWithHot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.recyclerView = null;
    target.multiWithHot = null;

    // Clearing target last makes any later unbind hit the null check and throw.
    this.target = null;
  }
}
