/*
 * Connects a SubjectAdapter.ViewHolder's five view fields to the views in an item layout, and
 * clears them again. The constructor looks up each id in the source view and casts it to the
 * expected type. unbind nulls the same fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.selnolix.mirono.video.module.Subject.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

public class SubjectAdapter$ViewHolder_ViewBinding<T extends SubjectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SubjectAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has a
    // different type. The string names the field in that message.
    target.videoRoot = Utils.findRequiredViewAsType(source, R.id.subject_item, "field 'videoRoot'", RelativeLayout.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.subject_item_name, "field 'videoName'", TextView.class);
    target.videoScore = Utils.findRequiredViewAsType(source, R.id.subject_item_score, "field 'videoScore'", TextView.class);
    target.videoPoster = Utils.findRequiredViewAsType(source, R.id.subject_item_img, "field 'videoPoster'", ImageView.class);
    target.videoCorner = Utils.findRequiredViewAsType(source, R.id.poster_subscript, "field 'videoCorner'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoRoot = null;
    target.videoName = null;
    target.videoScore = null;
    target.videoPoster = null;
    target.videoCorner = null;

    this.target = null;
  }
}
