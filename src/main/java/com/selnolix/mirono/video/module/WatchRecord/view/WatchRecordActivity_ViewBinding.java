/*
 * Connects WatchRecordActivity's view fields to the layout by id and routes the menu and clear
 * button events into the activity. The constructor looks up each required view, casts it to its
 * field's type, and attaches click listeners to the menu and clear views. The menu view also gets
 * a focus listener, and both handlers forward to the activity's onClick and onFocusChange. unbind
 * clears those fields and listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.selnolix.mirono.video.module.WatchRecord.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

public class WatchRecordActivity_ViewBinding<T extends WatchRecordActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Keeps the menu view so unbind can detach both its click and its focus listener.
   */
  private View view2131690519;

  /**
   * Keeps the clear view so unbind can detach its click listener.
   */
  private View view2131690520;

  @UiThread
  public WatchRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.watchrecord_title, "field 'tv_title'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.watchrecord_delete, "field 'tv_delete'", TextView.class);
    // One lookup serves the field, the click handler and the focus handler, so the message names
    // all three.
    view = Utils.findRequiredView(source, R.id.watchrecord_menu, "field 'ibtn_menu', method 'onClick', and method 'onFocusChange'");
    target.ibtn_menu = Utils.castView(view, R.id.watchrecord_menu, "field 'ibtn_menu'", ImageButton.class);
    view2131690519 = view;
    // The debouncing listener stops a burst of rapid clicks from each reaching onClick; the
    // activity tells the two buttons apart by comparing the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Forwards focus changes so the activity can make the menu button unfocusable again when it
    // loses focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.watchrecord_clear, "field 'tv_clear' and method 'onClick'");
    target.tv_clear = Utils.castView(view, R.id.watchrecord_clear, "field 'tv_clear'", TextView.class);
    view2131690520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_main_content = Utils.findRequiredViewAsType(source, R.id.watchrecord_main_content, "field 'rl_main_content'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.watchrecord_recyclerview, "field 'mRecyclerView'", MyVerticalGridView.class);
    // Kept as a plain View with no cast, matching the field's declared type.
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.watchrecord_empty_layout, "field 'mEmptyLayout'");
    target.btn_watch = Utils.findRequiredViewAsType(source, R.id.watchrecord_to_watch, "field 'btn_watch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_delete = null;
    target.ibtn_menu = null;
    target.tv_clear = null;
    target.rl_main_content = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.btn_watch = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    view2131690519.setOnClickListener(null);
    view2131690519.setOnFocusChangeListener(null);
    view2131690519 = null;
    view2131690520.setOnClickListener(null);
    view2131690520 = null;

    this.target = null;
  }
}
