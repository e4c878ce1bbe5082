/*
 * Wires the collect screen's views into a CollectActivity. The constructor finds each required
 * view by id under the given source view, stores it in the matching field of the target, and sends
 * clicks on the menu button and the clear label to the target's onClick through debouncing
 * listeners. unbind undoes this by nulling the fields and detaching both listeners. It may run
 * only once per binding, and a second call throws.
 */
package com.selnolix.mirono.video.module.Collect.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

public class CollectActivity_ViewBinding<T extends CollectActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the menu button's click listener.
   */
  private View view2131689744;

  /**
   * Kept so that unbind can detach the clear label's click listener.
   */
  private View view2131689745;

  @UiThread
  public CollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.collect_title, "field 'tv_title'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.collect_delete, "field 'tv_delete'", TextView.class);
    View view;
    // Found as a plain View first because the same instance is cast into the field and also stored
    // so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.collect_menu, "field 'ibtn_menu' and method 'onClick'");
    target.ibtn_menu = Utils.castView(view, R.id.collect_menu, "field 'ibtn_menu'", ImageButton.class);
    view2131689744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_clear, "field 'tv_clear' and method 'onClick'");
    target.tv_clear = Utils.castView(view, R.id.collect_clear, "field 'tv_clear'", TextView.class);
    view2131689745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.collect_gridview_content, "field 'mGridView'", VerticalGridView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.collect_empty_layout, "field 'mEmptyLayout'");
    target.btn_watch = Utils.findRequiredViewAsType(source, R.id.collect_to_watch, "field 'btn_watch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_delete = null;
    target.ibtn_menu = null;
    target.tv_clear = null;
    target.mGridView = null;
    target.mEmptyLayout = null;
    target.btn_watch = null;

    // Clearing the listeners means the views stop holding the target through the anonymous
    // listeners, which captured it.
    view2131689744.setOnClickListener(null);
    view2131689744 = null;
    view2131689745.setOnClickListener(null);
    view2131689745 = null;

    this.target = null;
  }
}
