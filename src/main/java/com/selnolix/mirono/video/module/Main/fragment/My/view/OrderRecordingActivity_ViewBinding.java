/*
 * Connects OrderRecordingActivity's four view fields to the views of an inflated layout and clears
 * them again. The constructor looks up each view by ID in source, casting it to the field's type,
 * and unbind sets each field and its own target back to null.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;
import com.wang.avi.AVLoadingIndicatorView;

public class OrderRecordingActivity_ViewBinding<T extends OrderRecordingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderRecordingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is absent or the view has another type; the quoted
    // field name goes into that error.
    target.lvOrderRecording = Utils.findRequiredViewAsType(source, R.id.lv_order_recording, "field 'lvOrderRecording'", VerticalGridView.class);
    target.orderRecordingLayout = Utils.findRequiredViewAsType(source, R.id.order_recording_layout, "field 'orderRecordingLayout'", RelativeLayout.class);
    target.orderRecordingNull = Utils.findRequiredView(source, R.id.order_recording_null, "field 'orderRecordingNull'");
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvOrderRecording = null;
    target.orderRecordingLayout = null;
    target.orderRecordingNull = null;
    target.loadingIndicatorView = null;

    // Clearing target is what makes a second unbind throw.
    this.target = null;
  }
}
