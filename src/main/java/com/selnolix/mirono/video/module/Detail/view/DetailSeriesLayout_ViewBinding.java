/*
 * Looks up DetailSeriesLayout's tab grid and pager by view id in the constructor.
 * findRequiredViewAsType fails if either view is missing or has the wrong type. unbind nulls both
 * fields and then the target.
 */
package com.selnolix.mirono.video.module.Detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

public class DetailSeriesLayout_ViewBinding<T extends DetailSeriesLayout> implements Unbinder {
  protected T target;

  @UiThread
  public DetailSeriesLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView_tab = Utils.findRequiredViewAsType(source, R.id.detail_series_tab, "field 'recyclerView_tab'", HorizontalGridView.class);
    target.pager_content = Utils.findRequiredViewAsType(source, R.id.detail_series_vp, "field 'pager_content'", ViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView_tab = null;
    target.pager_content = null;

    this.target = null;
  }
}
