/*
 * Binds the main screen's layout to a MainActivity and routes its clicks and focus changes to the
 * activity's handler methods. The constructor finds each required view by id under the given root,
 * casts it to the field's type and stores it on the activity. Views that get listeners are also
 * kept in private fields so unbind can detach those listeners later. Three views forward clicks to
 * their own handlers, and the VIP layout plus seventeen tab views all report focus changes to the
 * single onPageButton handler. The constructor runs once, and unbind may then run once; a second
 * unbind throws.
 */
package com.selnolix.mirono.video.module.Main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;
import com.open.androidtvwidget.view.ViewPagerTV;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Holds the bound activity until unbind, because the listener closures and the stored views refer
 * back to it. The type parameter lets the same binding fill any MainActivity subtype, since it
 * only touches fields and methods declared on MainActivity.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared as the last step of unbind. While it is null, every later
   * unbind call fails at the guard.
   */
  protected T target;

  /**
   * Kept only so unbind can remove its listeners. This is the one view here with both a click
   * listener and a focus listener, so unbind clears both.
   */
  private View vipLayoutView;

  /**
   * Kept for unbind, which removes its click listener. The activity also gets this same view as
   * its cancel field.
   */
  private View cancelView;

  private View okView;

  /**
   * The seventeen tab fields from here to tabAllView each hold a view that carries only a focus
   * listener, and unbind clears them in this same order.
   */
  private View tabMyView;

  private View tab1View;

  private View tab2View;

  private View tab3View;

  private View tab4View;

  private View tab5View;

  private View tab6View;

  private View tab7View;

  private View tab8View;

  private View tab9View;

  private View tab10View;

  private View tab11View;

  private View tab12View;

  private View tab13View;

  private View tab14View;

  private View tab15View;

  private View tabAllView;

  /**
   * Must run on the UI thread because it installs listeners on live views. Each lookup throws if
   * the id is missing under source or if the view has the wrong type. The string argument names
   * the field or method being bound, and it only shapes that error message.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerTV.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'scrollView'", HorizontalScrollView.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon_image, "field 'moreIcon'", ImageView.class);
    target.myIconImage = Utils.findRequiredViewAsType(source, R.id.my_icon_image, "field 'myIconImage'", ImageView.class);
    // One lookup serves three bindings: the vipLayout field, a click handler and a focus handler.
    // The generic lookup is used here and the result is cast separately, so the same View object
    // can also keep the listeners.
    View view = Utils.findRequiredView(source, R.id.vip_layout, "field 'vipLayout', method 'onVipLayout', and method 'onPageButton'");
    target.vipLayout = Utils.castView(view, R.id.vip_layout, "field 'vipLayout'", RelativeLayout.class);
    vipLayoutView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // allowed through again, so fast double presses do not call onVipLayout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipLayout();
      }
    });
    // The VIP layout shares the tabs' focus handler, so onPageButton must cope with this view as
    // well as the seventeen tab views.
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // castParam casts the focused view to the type of onPageButton's first parameter, and it
        // fails with a message naming both methods if the cast is impossible. p1 is true when the
        // view gains focus and false when it loses it.
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    // Both stubs are bound as ViewStub objects and are not inflated here. Inflating them is left
    // to the activity.
    target.exitViewStub = Utils.findRequiredViewAsType(source, R.id.exit_view_stub, "field 'exitViewStub'", ViewStub.class);
    target.mainBackgroundStub = Utils.findRequiredViewAsType(source, R.id.main_background_stub, "field 'mainBackgroundStub'", ViewStub.class);
    target.mainTipLayout = Utils.findRequiredViewAsType(source, R.id.main_tip_layout, "field 'mainTipLayout'", RelativeLayout.class);
    // The local view variable is reused for each listener binding, so the stored field for each
    // view must be set before view is reassigned.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onTipCancel'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", RelativeLayout.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Wrapped in the same debouncing listener as the VIP click, so a quick double press sends
        // at most one cancel through.
        target.onTipCancel();
      }
    });
    // The ok button is bound in the same way as cancel. Its field, its stored view and its
    // debounced click handler all refer to one looked-up view.
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onTipOk'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", RelativeLayout.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTipOk();
      }
    });
    // These four lookups set fields only, with no listeners. A missing id or a wrong type here
    // still aborts the whole binding.
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'cancelText'", TextView.class);
    target.okText = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'okText'", TextView.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.main_red_point, "field 'redPoint'", ImageView.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingIcon'", AVLoadingIndicatorView.class);
    // Only the focus handler is bound at this point. The tab views also become entries in
    // titleButtonList further down, through a second lookup of the same ids.
    view = Utils.findRequiredView(source, R.id.tab_my, "method 'onPageButton'");
    tabMyView = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_1, "method 'onPageButton'");
    tab1View = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_2, "method 'onPageButton'");
    tab2View = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_3, "method 'onPageButton'");
    tab3View = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_4, "method 'onPageButton'");
    tab4View = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_5, "method 'onPageButton'");
    tab5View = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_6, "method 'onPageButton'");
    tab6View = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_7, "method 'onPageButton'");
    tab7View = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_8, "method 'onPageButton'");
    tab8View = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_9, "method 'onPageButton'");
    tab9View = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_10, "method 'onPageButton'");
    tab10View = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_11, "method 'onPageButton'");
    tab11View = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_12, "method 'onPageButton'");
    tab12View = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_13, "method 'onPageButton'");
    tab13View = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_14, "method 'onPageButton'");
    tab14View = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_15, "method 'onPageButton'");
    tab15View = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    // tab_all comes last among the focus bindings and also last in both lists below, so it sits at
    // index 16.
    view = Utils.findRequiredView(source, R.id.tab_all, "method 'onPageButton'");
    tabAllView = view;
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPageButton(Utils.castParam(p0, "onFocusChange", 0, "onPageButton", 0), p1);
      }
    });
    // The list has 17 entries in fixed order: tab_my at index 0, tab_1 to tab_15 at indexes 1 to
    // 15, and tab_all at index 16. These are the same views that got focus listeners above, and
    // here each one must also be a RelativeLayout.
    target.titleButtonList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tab_my, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_1, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_2, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_3, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_4, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_5, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_6, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_7, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_8, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_9, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_10, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_11, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_12, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_13, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_14, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_15, "field 'titleButtonList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_all, "field 'titleButtonList'", RelativeLayout.class));
    // This list runs in the same order as titleButtonList, so index i pairs a text view with tab
    // button i. For example, index 3 holds tab_3_text and matches tab_3, so code that indexes one
    // list can use the same index in the other.
    target.titleTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tab_my_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_1_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_2_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_3_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_4_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_5_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_6_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_7_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_8_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_9_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_10_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_11_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_12_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_13_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_14_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_15_text, "field 'titleTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_all_text, "field 'titleTextList'", TextView.class));
  }

  /**
   * Reverses the constructor in three stages: it clears the activity's view fields, then removes
   * every listener it installed, then drops the target. Subclasses that override it must call this
   * version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target into a local first means the guard and all the clearing work on one snapshot.
    // This guard throws on any call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the activity from holding views after unbind. Any of its code
    // that still reads them afterwards will see null.
    target.viewPager = null;
    target.scrollView = null;
    target.moreIcon = null;
    target.myIconImage = null;
    target.vipLayout = null;
    target.exitViewStub = null;
    target.mainBackgroundStub = null;
    target.mainTipLayout = null;
    target.cancel = null;
    target.ok = null;
    target.tipText = null;
    target.cancelText = null;
    target.okText = null;
    target.redPoint = null;
    target.loadingIcon = null;
    target.titleButtonList = null;
    target.titleTextList = null;

    // Both listeners are removed here because this view received two of them. Each stored view is
    // nulled only after its listeners are cleared.
    vipLayoutView.setOnClickListener(null);
    vipLayoutView.setOnFocusChangeListener(null);
    vipLayoutView = null;
    // Only click listeners were installed on cancel and ok, so only those are removed.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
    // The tab views carried only focus listeners, and each one is removed and then its field is
    // nulled.
    tabMyView.setOnFocusChangeListener(null);
    tabMyView = null;
    tab1View.setOnFocusChangeListener(null);
    tab1View = null;
    tab2View.setOnFocusChangeListener(null);
    tab2View = null;
    tab3View.setOnFocusChangeListener(null);
    tab3View = null;
    tab4View.setOnFocusChangeListener(null);
    tab4View = null;
    tab5View.setOnFocusChangeListener(null);
    tab5View = null;
    tab6View.setOnFocusChangeListener(null);
    tab6View = null;
    tab7View.setOnFocusChangeListener(null);
    tab7View = null;
    tab8View.setOnFocusChangeListener(null);
    tab8View = null;
    tab9View.setOnFocusChangeListener(null);
    tab9View = null;
    tab10View.setOnFocusChangeListener(null);
    tab10View = null;
    tab11View.setOnFocusChangeListener(null);
    tab11View = null;
    tab12View.setOnFocusChangeListener(null);
    tab12View = null;
    tab13View.setOnFocusChangeListener(null);
    tab13View = null;
    tab14View.setOnFocusChangeListener(null);
    tab14View = null;
    tab15View.setOnFocusChangeListener(null);
    tab15View = null;
    tabAllView.setOnFocusChangeListener(null);
    tabAllView = null;

    // Cleared last, so if any earlier step throws, target is still set and the state stays visible
    // for inspection.
    this.target = null;
  }
}
