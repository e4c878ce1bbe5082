/*
 * Finds the settings screen's eight option texts and its version and ids texts, assigns them to
 * SettingActivity's fields, and wires each option's focus changes and clicks to the activity's
 * single onFocusChange and onClick. Because all eight share those two handlers, the activity has
 * to tell them apart by the view it receives. The option views are also kept in this binding so
 * unbind can detach their listeners. The two plain texts get no listeners and are not kept here.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

/**
 * Binds SettingActivity's option texts and sends their focus changes and clicks to it.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Each of the eight view fields holds one option view so unbind can remove the listeners set on
   * it; the target's fields can't be used for this because unbind nulls them first.
   */
  private View viewSuperDefinition;

  private View viewHighDefinition;

  private View viewStandardDefinition;

  private View viewSelfAdaption;

  private View viewSixteenNine;

  private View viewFourThree;

  private View viewSkipHead;

  private View viewNotSkipTitle;

  /**
   * Must run on the UI thread, and source must contain every bound id; the first missing one
   * aborts the binding with an exception, leaving the fields bound before it already set.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming this description, if the id is missing
    // from source; castView does the same if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.super_definition, "field 'superDefinition', method 'onFocusChange', and method 'onClick'");
    target.superDefinition = Utils.castView(view, R.id.super_definition, "field 'superDefinition'", TextView.class);
    viewSuperDefinition = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    // DebouncingOnClickListener drops a click that comes before the previous click's reset has run
    // on the main thread, so a quick double press reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.high_definition, "field 'highDefinition', method 'onFocusChange', and method 'onClick'");
    target.highDefinition = Utils.castView(view, R.id.high_definition, "field 'highDefinition'", TextView.class);
    viewHighDefinition = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.standard_definition, "field 'standardDefinition', method 'onFocusChange', and method 'onClick'");
    target.standardDefinition = Utils.castView(view, R.id.standard_definition, "field 'standardDefinition'", TextView.class);
    viewStandardDefinition = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_adaption, "field 'selfAdaption', method 'onFocusChange', and method 'onClick'");
    target.selfAdaption = Utils.castView(view, R.id.self_adaption, "field 'selfAdaption'", TextView.class);
    viewSelfAdaption = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sixteen_nine, "field 'sixteenNine', method 'onFocusChange', and method 'onClick'");
    target.sixteenNine = Utils.castView(view, R.id.sixteen_nine, "field 'sixteenNine'", TextView.class);
    viewSixteenNine = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four_three, "field 'fourThree', method 'onFocusChange', and method 'onClick'");
    target.fourThree = Utils.castView(view, R.id.four_three, "field 'fourThree'", TextView.class);
    viewFourThree = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The skip_head id fills the skipTitle field, while the kept view field takes the id's name.
    view = Utils.findRequiredView(source, R.id.skip_head, "field 'skipTitle', method 'onFocusChange', and method 'onClick'");
    target.skipTitle = Utils.castView(view, R.id.skip_head, "field 'skipTitle'", TextView.class);
    viewSkipHead = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_skip_title, "field 'notSkipTitle', method 'onFocusChange', and method 'onClick'");
    target.notSkipTitle = Utils.castView(view, R.id.not_skip_title, "field 'notSkipTitle'", TextView.class);
    viewNotSkipTitle = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two texts are only displayed, so they are looked up and cast in one step with no
    // listener.
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'appVersion'", TextView.class);
    target.appIds = Utils.findRequiredViewAsType(source, R.id.app_setting_ids, "field 'appIds'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After one unbind the target is null, so a second call fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to the bound views.
    target.superDefinition = null;
    target.highDefinition = null;
    target.standardDefinition = null;
    target.selfAdaption = null;
    target.sixteenNine = null;
    target.fourThree = null;
    target.skipTitle = null;
    target.notSkipTitle = null;
    target.appVersion = null;
    target.appIds = null;

    // Removing both listeners drops the anonymous listeners, which hold the target, from every
    // option view; each kept view is then nulled.
    viewSuperDefinition.setOnClickListener(null);
    viewSuperDefinition.setOnFocusChangeListener(null);
    viewSuperDefinition = null;
    viewHighDefinition.setOnClickListener(null);
    viewHighDefinition.setOnFocusChangeListener(null);
    viewHighDefinition = null;
    viewStandardDefinition.setOnClickListener(null);
    viewStandardDefinition.setOnFocusChangeListener(null);
    viewStandardDefinition = null;
    viewSelfAdaption.setOnClickListener(null);
    viewSelfAdaption.setOnFocusChangeListener(null);
    viewSelfAdaption = null;
    viewSixteenNine.setOnClickListener(null);
    viewSixteenNine.setOnFocusChangeListener(null);
    viewSixteenNine = null;
    viewFourThree.setOnClickListener(null);
    viewFourThree.setOnFocusChangeListener(null);
    viewFourThree = null;
    viewSkipHead.setOnClickListener(null);
    viewSkipHead.setOnFocusChangeListener(null);
    viewSkipHead = null;
    viewNotSkipTitle.setOnClickListener(null);
    viewNotSkipTitle.setOnFocusChangeListener(null);
    viewNotSkipTitle = null;

    this.target = null;
  }
}
