/*
 * Binds the actor layout's title text view and vertical grid onto DetailActorLayout by id, and
 * nulls both on unbind. A second unbind throws, because the stored target is cleared at the end of
 * the first.
 */
package com.selnolix.mirono.video.module.Detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

public class DetailActorLayout_ViewBinding<T extends DetailActorLayout> implements Unbinder {
  protected T target;

  @UiThread
  public DetailActorLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required, so a layout missing either id makes the constructor throw instead
    // of leaving the field null.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.detail_actor_title, "field 'tv_title'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.detail_actor_gridview, "field 'gridView'", VerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.gridView = null;

    this.target = null;
  }
}
