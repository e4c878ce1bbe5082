/*
 * Finds the window's LinearLayout by id in source and stores it in llAll; with no listeners,
 * unbind only nulls that field and the target.
 */
package com.selnolix.mirono.video.module.Series.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

/**
 * Binds ChooseFloatingWindow's row container.
 */
public class ChooseFloatingWindow_ViewBinding<T extends ChooseFloatingWindow> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseFloatingWindow_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with IllegalStateException naming llAll if the id is missing or the view is not a
    // LinearLayout.
    target.llAll = Utils.findRequiredViewAsType(source, R.id.series_all_float_ll, "field 'llAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llAll = null;

    this.target = null;
  }
}
