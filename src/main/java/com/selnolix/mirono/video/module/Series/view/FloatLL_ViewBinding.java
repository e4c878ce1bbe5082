/*
 * Fills FloatLL's title and item-row fields by looking up their ids in the source view, and clears
 * them again on unbind.
 */
package com.selnolix.mirono.video.module.Series.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

public class FloatLL_ViewBinding<T extends FloatLL> implements Unbinder {
  protected T target;

  @UiThread
  public FloatLL_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view is not
    // of the requested type.
    target.seriesAllItemTitle = Utils.findRequiredViewAsType(source, R.id.series_all_item_title, "field 'seriesAllItemTitle'", TextView.class);
    target.seriesAllItemRow = Utils.findRequiredViewAsType(source, R.id.series_all_item_row, "field 'seriesAllItemRow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seriesAllItemTitle = null;
    target.seriesAllItemRow = null;

    this.target = null;
  }
}
