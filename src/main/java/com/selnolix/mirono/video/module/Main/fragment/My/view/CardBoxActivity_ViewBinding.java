/*
 * Connects the card box activity's view fields to the matching views inside an inflated layout,
 * and later releases them. The constructor stores the target and looks up each id under source
 * with Utils.findRequiredViewAsType, which checks the view exists and has the expected type; the
 * quoted field name describes it in any error. unbind sets every one of those fields back to null
 * and then drops the target, so no view is held after unbinding.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;
import com.wang.avi.AVLoadingIndicatorView;

public class CardBoxActivity_ViewBinding<T extends CardBoxActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to mark the bindings as cleared.
   */
  protected T target;

  @UiThread
  public CardBoxActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cardGridView = Utils.findRequiredViewAsType(source, R.id.card_box_gridview, "field 'cardGridView'", VerticalGridView.class);
    target.noGiftCardLayout = Utils.findRequiredViewAsType(source, R.id.no_gift_card, "field 'noGiftCardLayout'", RelativeLayout.class);
    target.cardDialogLayout = Utils.findRequiredViewAsType(source, R.id.card_dialog_layout, "field 'cardDialogLayout'", RelativeLayout.class);
    target.cardDialogOk = Utils.findRequiredViewAsType(source, R.id.card_dialog_ok, "field 'cardDialogOk'", RelativeLayout.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.card_tip_text, "field 'tipText'", TextView.class);
    target.okText = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'okText'", TextView.class);
    target.toastText = Utils.findRequiredViewAsType(source, R.id.toast_text, "field 'toastText'", TextView.class);
    target.cardToast = Utils.findRequiredViewAsType(source, R.id.card_toast_layout, "field 'cardToast'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'mLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target gone and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardGridView = null;
    target.noGiftCardLayout = null;
    target.cardDialogLayout = null;
    target.cardDialogOk = null;
    target.tipText = null;
    target.okText = null;
    target.toastText = null;
    target.cardToast = null;
    target.mLoading = null;

    this.target = null;
  }
}
