/*
 * Binds the four views that SearchActivity marks with @BindView, looking each one up by id in the
 * source view and casting it, and clears them again on unbind.
 */
package com.selnolix.mirono.video.module.Search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type, naming the field in
    // its message.
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
    target.mETInput = Utils.findRequiredViewAsType(source, R.id.keyword_input, "field 'mETInput'", EditText.class);
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'mKeyboardView'", KeyboardView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'mLoading'", AVLoadingIndicatorView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchIcon = null;
    target.mETInput = null;
    target.mKeyboardView = null;
    target.mLoading = null;

    this.target = null;
  }
}
