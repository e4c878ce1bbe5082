/*
 * Connects MultiWithHotFragment to its inflated layout. ButterKnife.bind(this, view) in the
 * fragment builds this class with the fragment and its root view. The constructor finds the five
 * slot containers and gives each one a debounced click listener that forwards to onDramaClick. It
 * then fills noHotDrama, numList and descList in slot order 1 to 5, so list positions line up
 * across the three lists. unbind reverses this by nulling the lists and detaching the listeners.
 * It may be called only once.
 */
package com.selnolix.mirono.video.module.VideoPlayer.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

public class MultiWithHotFragment_ViewBinding<T extends MultiWithHotFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already cleared.
   */
  protected T target;

  /**
   * Each of the five container views is kept so unbind can remove the click listener it attached.
   */
  private View hotDramaBtn1View;

  private View hotDramaBtn2View;

  private View hotDramaBtn3View;

  private View hotDramaBtn4View;

  private View hotDramaBtn5View;

  @UiThread
  public MultiWithHotFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is missing from the layout; the text
    // names the member that needed it for that message.
    view = Utils.findRequiredView(source, R.id.hot_drama_btn1, "method 'onDramaClick'");
    hotDramaBtn1View = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, so rapid presses
    // post one PlayHotDramaEvent instead of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to RelativeLayout to match onDramaClick's parameter; the extra
        // arguments only label the method and parameter in an error if the cast fails.
        target.onDramaClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onDramaClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_drama_btn2, "method 'onDramaClick'");
    hotDramaBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDramaClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onDramaClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_drama_btn3, "method 'onDramaClick'");
    hotDramaBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDramaClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onDramaClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_drama_btn4, "method 'onDramaClick'");
    hotDramaBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDramaClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onDramaClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_drama_btn5, "method 'onDramaClick'");
    hotDramaBtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDramaClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onDramaClick", 0));
      }
    });
    // Order of the ids here fixes list positions: hot_drama_btn1 is position 0, so slot i pairs
    // with hot_drama_tv_(i+1) and desc_(i+1) below.
    target.noHotDrama = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.hot_drama_btn1, "field 'noHotDrama'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.hot_drama_btn2, "field 'noHotDrama'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.hot_drama_btn3, "field 'noHotDrama'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.hot_drama_btn4, "field 'noHotDrama'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.hot_drama_btn5, "field 'noHotDrama'", RelativeLayout.class));
    target.numList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.hot_drama_tv_1, "field 'numList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.hot_drama_tv_2, "field 'numList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.hot_drama_tv_3, "field 'numList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.hot_drama_tv_4, "field 'numList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.hot_drama_tv_5, "field 'numList'", TextView.class));
    target.descList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.desc_1, "field 'descList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.desc_2, "field 'descList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.desc_3, "field 'descList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.desc_4, "field 'descList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.desc_5, "field 'descList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // With the lists nulled, the fragment's null-checked methods such as updateBackColor, isFocus,
    // getView and setFocusable do nothing.
    target.noHotDrama = null;
    target.numList = null;
    target.descList = null;

    // Detaching the listeners stops the views from calling onDramaClick on a fragment whose lists
    // are now null.
    hotDramaBtn1View.setOnClickListener(null);
    hotDramaBtn1View = null;
    hotDramaBtn2View.setOnClickListener(null);
    hotDramaBtn2View = null;
    hotDramaBtn3View.setOnClickListener(null);
    hotDramaBtn3View = null;
    hotDramaBtn4View.setOnClickListener(null);
    hotDramaBtn4View = null;
    hotDramaBtn5View.setOnClickListener(null);
    hotDramaBtn5View = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
