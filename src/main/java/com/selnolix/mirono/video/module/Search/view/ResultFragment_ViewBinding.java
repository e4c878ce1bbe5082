/*
 * View binder that assigns ResultFragment's title, result layout, no-result layout, result list
 * and no-result text from the inflated layout, then nulls the same five fields in unbind. Each
 * lookup is required, so a missing id or a view of another type makes the constructor throw. The
 * fields are written directly, which needs them to be non-private in the fragment.
 */
package com.selnolix.mirono.video.module.Search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.widget.baseView.RecyclerViewTV;

public class ResultFragment_ViewBinding<T extends ResultFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSearchResultTitle = Utils.findRequiredViewAsType(source, R.id.search_result_title, "field 'mSearchResultTitle'", TextView.class);
    target.searchResultLayout = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResultLayout'", RelativeLayout.class);
    target.searchNoResultLayout = Utils.findRequiredViewAsType(source, R.id.search_no_result, "field 'searchNoResultLayout'", FrameLayout.class);
    target.mRecyclerViewTV = Utils.findRequiredViewAsType(source, R.id.search_result_gridview, "field 'mRecyclerViewTV'", RecyclerViewTV.class);
    target.searchNoResultText = Utils.findRequiredViewAsType(source, R.id.search_no_result_text, "field 'searchNoResultText'", TextView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // unbind works once; the target is nulled after the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchResultTitle = null;
    target.searchResultLayout = null;
    target.searchNoResultLayout = null;
    target.mRecyclerViewTV = null;
    target.searchNoResultText = null;

    this.target = null;
  }
}
