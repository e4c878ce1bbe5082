/*
 * Connects RecommendFragment to six item views found by id in the source view. For each item the
 * constructor sets a click listener and a focus listener that both forward to the fragment, then
 * it places all six in the fragment's itemList, ordered from item1 to item6. unbind clears the
 * list, removes every listener and drops the target, and may be called only once. Each of the six
 * ids is required, so a layout lacking any of them fails while the binding is built.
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
 * Binds RecommendFragment's six items and sends their clicks and focus changes to it.
 */
public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect that it has already run.
   */
  protected T target;

  /**
   * Held only so unbind can take the listeners off again; the fragment sees the same views through
   * itemList.
   */
  private View viewDetailRecommendItem1;

  private View viewDetailRecommendItem2;

  private View viewDetailRecommendItem3;

  private View viewDetailRecommendItem4;

  private View viewDetailRecommendItem5;

  private View viewDetailRecommendItem6;

  /**
   * Runs on the main thread; target is final so the anonymous listeners can capture it.
   */
  @UiThread
  public RecommendFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If this id is not in the source view, findRequiredView throws IllegalStateException with the
    // id and this description, so the fault appears at bind time.
    view = Utils.findRequiredView(source, R.id.detail_recommend_item1, "method 'onClick' and method 'onFocusChange'");
    viewDetailRecommendItem1 = view;
    // The debouncing listener ignores a click arriving before clicks are re-enabled on the main
    // thread after an earlier one, so a rapid second press does not call onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Focus events pass through undebounced; onFocusChange gets the view and true on gain, false
    // on loss.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_recommend_item2, "method 'onClick' and method 'onFocusChange'");
    viewDetailRecommendItem2 = view;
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
    view = Utils.findRequiredView(source, R.id.detail_recommend_item3, "method 'onClick' and method 'onFocusChange'");
    viewDetailRecommendItem3 = view;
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
    view = Utils.findRequiredView(source, R.id.detail_recommend_item4, "method 'onClick' and method 'onFocusChange'");
    viewDetailRecommendItem4 = view;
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
    view = Utils.findRequiredView(source, R.id.detail_recommend_item5, "method 'onClick' and method 'onFocusChange'");
    viewDetailRecommendItem5 = view;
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
    view = Utils.findRequiredView(source, R.id.detail_recommend_item6, "method 'onClick' and method 'onFocusChange'");
    viewDetailRecommendItem6 = view;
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
    // The same views again, in id order: index 0 is item1 and index 5 is item6, and Utils.listOf
    // returns a list that cannot be changed.
    target.itemList = Utils.listOf(
        Utils.findRequiredView(source, R.id.detail_recommend_item1, "field 'itemList'"),
        Utils.findRequiredView(source, R.id.detail_recommend_item2, "field 'itemList'"),
        Utils.findRequiredView(source, R.id.detail_recommend_item3, "field 'itemList'"),
        Utils.findRequiredView(source, R.id.detail_recommend_item4, "field 'itemList'"),
        Utils.findRequiredView(source, R.id.detail_recommend_item5, "field 'itemList'"),
        Utils.findRequiredView(source, R.id.detail_recommend_item6, "field 'itemList'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared first, so the fragment stops reaching the views before their listeners go.
    target.itemList = null;

    // With listeners removed, the views no longer reference the anonymous classes that capture the
    // fragment, so a view outliving it does not keep it in memory.
    viewDetailRecommendItem1.setOnClickListener(null);
    viewDetailRecommendItem1.setOnFocusChangeListener(null);
    viewDetailRecommendItem1 = null;
    viewDetailRecommendItem2.setOnClickListener(null);
    viewDetailRecommendItem2.setOnFocusChangeListener(null);
    viewDetailRecommendItem2 = null;
    viewDetailRecommendItem3.setOnClickListener(null);
    viewDetailRecommendItem3.setOnFocusChangeListener(null);
    viewDetailRecommendItem3 = null;
    viewDetailRecommendItem4.setOnClickListener(null);
    viewDetailRecommendItem4.setOnFocusChangeListener(null);
    viewDetailRecommendItem4 = null;
    viewDetailRecommendItem5.setOnClickListener(null);
    viewDetailRecommendItem5.setOnFocusChangeListener(null);
    viewDetailRecommendItem5 = null;
    viewDetailRecommendItem6.setOnClickListener(null);
    viewDetailRecommendItem6.setOnFocusChangeListener(null);
    viewDetailRecommendItem6 = null;

    // Set to null last, which is what makes a later unbind throw.
    this.target = null;
  }
}
