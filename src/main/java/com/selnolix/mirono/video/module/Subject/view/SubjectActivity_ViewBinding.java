/*
 * Wires SubjectActivity's four annotated view fields to views found by id under a given root, and
 * clears them again on unbind, in the form of ButterKnife's binding classes.
 */
package com.selnolix.mirono.video.module.Subject.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SubjectActivity_ViewBinding<T extends SubjectActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so a layout mismatch
   * fails at bind time rather than on first use.
   */
  @UiThread
  public SubjectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.subjectName = Utils.findRequiredViewAsType(source, R.id.subject_name, "field 'subjectName'", TextView.class);
    target.subjectPoster = Utils.findRequiredViewAsType(source, R.id.subject_poster, "field 'subjectPoster'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.subject_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'mLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.subjectName = null;
    target.subjectPoster = null;
    target.recyclerView = null;
    target.mLoading = null;

    this.target = null;
  }
}
