/*
 * View binder that fills InitFragment's title and grid fields from the inflated layout and clears
 * them on unbind. Both lookups are required, so a missing id or a view of another type makes the
 * constructor throw.
 */
package com.selnolix.mirono.video.module.Search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

public class InitFragment_ViewBinding<T extends InitFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InitFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSearchInitTitle = Utils.findRequiredViewAsType(source, R.id.search_init_title, "field 'mSearchInitTitle'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.search_init_gridview, "field 'mGridView'", VerticalGridView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // unbind works once; the target is nulled after the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchInitTitle = null;
    target.mGridView = null;

    this.target = null;
  }
}
