/*
 * Stores the RecyclerViewTV with id hdr4k_recyclerView in the fragment's recyclerView field and
 * clears it again on unbind. findRequiredViewAsType throws if the id is missing or the view has
 * another type, and a second unbind throws.
 */
package com.selnolix.mirono.video.module.Main.fragment.HDR4K;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.selnolix.mirono.video.widget.baseView.RecyclerViewTV;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

/**
 * Binds HDR4KHorizontalFragment's poster list.
 */
public class HDR4KHorizontalFragment_ViewBinding<T extends HDR4KHorizontalFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HDR4KHorizontalFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hdr4k_recyclerView, "field 'recyclerView'", RecyclerViewTV.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
