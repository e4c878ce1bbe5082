/*
 * Connects ProgramFragment to six item views found by id in the source view. The constructor finds
 * each item, gives it a click listener and a focus listener that both call back into the fragment,
 * then stores all six in the fragment's itemList in order one to six. unbind undoes all of this
 * and may run only once; afterwards the binding holds no references. All six ids must exist in the
 * layout, because a missing one fails during construction.
 */
package com.selnolix.mirono.video.module.Detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

/**
 * Binds ProgramFragment's six items and sends their clicks and focus changes to it.
 */
public class ProgramFragment_ViewBinding<T extends ProgramFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null is the marker that the bindings have been
   * cleared.
   */
  protected T target;

  /**
   * These six fields exist only so unbind can remove the listeners it set; itemList holds the same
   * views.
   */
  private View viewDetailProgramItem1;

  private View viewDetailProgramItem2;

  private View viewDetailProgramItem3;

  private View viewDetailProgramItem4;

  private View viewDetailProgramItem5;

  private View viewDetailProgramItem6;

  /**
   * Must run on the main thread; target is final because the anonymous listeners below capture it.
   */
  @UiThread
  public ProgramFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the id and the description text when
    // the item is absent, so a layout without this id fails here.
    view = Utils.findRequiredView(source, R.id.detail_program_item1, "method 'onClick' and method 'onFocusChange'");
    viewDetailProgramItem1 = view;
    // ButterKnife's debouncing listener drops a click that arrives before clicks are re-enabled on
    // the main thread after an earlier one, so a fast double press reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Focus changes are not debounced: every gain and every loss reaches the fragment, with p1
    // true on gain.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_program_item2, "method 'onClick' and method 'onFocusChange'");
    viewDetailProgramItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_program_item3, "method 'onClick' and method 'onFocusChange'");
    viewDetailProgramItem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_program_item4, "method 'onClick' and method 'onFocusChange'");
    viewDetailProgramItem4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_program_item5, "method 'onClick' and method 'onFocusChange'");
    viewDetailProgramItem5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_program_item6, "method 'onClick' and method 'onFocusChange'");
    viewDetailProgramItem6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    // The views are looked up a second time; the list follows id order, so itemList.get(0) is
    // item1 and get(5) is item6, and Utils.listOf gives a read-only list.
    target.itemList = Utils.listOf(
        Utils.findRequiredView(source, R.id.detail_program_item1, "field 'itemList'"),
        Utils.findRequiredView(source, R.id.detail_program_item2, "field 'itemList'"),
        Utils.findRequiredView(source, R.id.detail_program_item3, "field 'itemList'"),
        Utils.findRequiredView(source, R.id.detail_program_item4, "field 'itemList'"),
        Utils.findRequiredView(source, R.id.detail_program_item5, "field 'itemList'"),
        Utils.findRequiredView(source, R.id.detail_program_item6, "field 'itemList'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemList = null;

    // Removing the listeners drops each view's reference to the anonymous classes that hold the
    // fragment, so a view that outlives the fragment does not keep it alive.
    viewDetailProgramItem1.setOnClickListener(null);
    viewDetailProgramItem1.setOnFocusChangeListener(null);
    viewDetailProgramItem1 = null;
    viewDetailProgramItem2.setOnClickListener(null);
    viewDetailProgramItem2.setOnFocusChangeListener(null);
    viewDetailProgramItem2 = null;
    viewDetailProgramItem3.setOnClickListener(null);
    viewDetailProgramItem3.setOnFocusChangeListener(null);
    viewDetailProgramItem3 = null;
    viewDetailProgramItem4.setOnClickListener(null);
    viewDetailProgramItem4.setOnFocusChangeListener(null);
    viewDetailProgramItem4 = null;
    viewDetailProgramItem5.setOnClickListener(null);
    viewDetailProgramItem5.setOnFocusChangeListener(null);
    viewDetailProgramItem5 = null;
    viewDetailProgramItem6.setOnClickListener(null);
    viewDetailProgramItem6.setOnFocusChangeListener(null);
    viewDetailProgramItem6 = null;

    // Cleared last; this is the null the check at the top of unbind tests.
    this.target = null;
  }
}
