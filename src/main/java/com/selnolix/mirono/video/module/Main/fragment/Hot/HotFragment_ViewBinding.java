/*
 * Wires a HotFragment's fields and its click and focus handlers to views found in a root view, and
 * undoes that wiring in unbind. The constructor looks up each required view by id. It then assigns
 * the view to the target's field or installs a listener that calls the target's handler, and keeps
 * each listened-to view in a private field. unbind clears the target's fields, removes those
 * listeners and drops every reference, and can succeed only once per instance.
 */
package com.selnolix.mirono.video.module.Main.fragment.Hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.widget.CustomMarqueeTextView;
import com.selnolix.mirono.video.widget.MainPosterView.MainPosterView;

public class HotFragment_ViewBinding<T extends HotFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value means the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * This and the following View fields exist only so unbind can remove the listeners set on them.
   */
  private View layout1View;

  private View layout2View;

  private View layout3View;

  private View poster1View;

  private View poster2View;

  private View poster3View;

  private View poster4View;

  private View poster5View;

  private View poster6View;

  private View poster7View;

  private View poster8View;

  private View poster9View;

  private View poster10View;

  private View poster11View;

  private View poster12View;

  /**
   * Must run on the UI thread; each lookup throws if its id is missing from source, and the quoted
   * description names the field or method in that error.
   */
  @UiThread
  public HotFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Typed lookups also fail if the view is not of the given class, so a layout change is caught
    // here rather than at first use.
    target.lastVideoNameView = Utils.findRequiredViewAsType(source, R.id.last_video_name, "field 'lastVideoNameView'", CustomMarqueeTextView.class);
    target.lastVideoNameView2 = Utils.findRequiredViewAsType(source, R.id.last_video_name2, "field 'lastVideoNameView2'", TextView.class);
    // These three text views get no listeners, so unbind only nulls them.
    target.lastVideoTime = Utils.findRequiredViewAsType(source, R.id.last_video_time, "field 'lastVideoTime'", TextView.class);
    // layout_1 (history) calls onHistory; layout_2 (the last watched film) calls onLastVideo.
    view = Utils.findRequiredView(source, R.id.layout_1, "field 'history' and method 'onHistory'");
    // The same view found for the click listener is cast to RelativeLayout for the history field.
    target.history = Utils.castView(view, R.id.layout_1, "field 'history'", RelativeLayout.class);
    layout1View = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has processed the
    // previous one, so a fast double press calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistory();
      }
    });
    // layout_2 backs both the lastVideo field and two handlers, one for clicks and one for focus.
    view = Utils.findRequiredView(source, R.id.layout_2, "field 'lastVideo', method 'onLastVideo', and method 'onFocusLastVideo'");
    target.lastVideo = Utils.castView(view, R.id.layout_2, "field 'lastVideo'", RelativeLayout.class);
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLastVideo();
      }
    });
    // Only layout_2 forwards focus changes; the boolean is the hasFocus flag.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusLastVideo(p1);
      }
    });
    // Reassigning view is fine because the previous view is already kept in layout2View.
    view = Utils.findRequiredView(source, R.id.layout_3, "field 'search' and method 'onSearch'");
    target.search = Utils.castView(view, R.id.layout_3, "field 'search'", RelativeLayout.class);
    layout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    // lastPoster is an ImageView with no listener, so unbind only nulls it.
    target.lastPoster = Utils.findRequiredViewAsType(source, R.id.last_video_poster, "field 'lastPoster'", ImageView.class);
    // The twelve posters share one handler; the clicked view is passed as p0 so onClickPoster can
    // tell which poster fired.
    view = Utils.findRequiredView(source, R.id.poster_1, "method 'onClickPoster'");
    poster1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_2, "method 'onClickPoster'");
    poster2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_3, "method 'onClickPoster'");
    poster3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_4, "method 'onClickPoster'");
    poster4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_5, "method 'onClickPoster'");
    poster5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_6, "method 'onClickPoster'");
    poster6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_7, "method 'onClickPoster'");
    poster7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_8, "method 'onClickPoster'");
    poster8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_9, "method 'onClickPoster'");
    poster9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_10, "method 'onClickPoster'");
    poster10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_11, "method 'onClickPoster'");
    poster11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_12, "method 'onClickPoster'");
    poster12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });

    // posterList holds the same twelve views, cast to MainPosterView, in id order, so index 0 is
    // poster_1 and index 11 is poster_12.
    target.posterList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.poster_1, "field 'posterList'", MainPosterView.class),
        Utils.findRequiredViewAsType(source, R.id.poster_2, "field 'posterList'", MainPosterView.class),
        Utils.findRequiredViewAsType(source, R.id.poster_3, "field 'posterList'", MainPosterView.class),
        Utils.findRequiredViewAsType(source, R.id.poster_4, "field 'posterList'", MainPosterView.class),
        Utils.findRequiredViewAsType(source, R.id.poster_5, "field 'posterList'", MainPosterView.class),
        Utils.findRequiredViewAsType(source, R.id.poster_6, "field 'posterList'", MainPosterView.class),
        Utils.findRequiredViewAsType(source, R.id.poster_7, "field 'posterList'", MainPosterView.class),
        Utils.findRequiredViewAsType(source, R.id.poster_8, "field 'posterList'", MainPosterView.class),
        Utils.findRequiredViewAsType(source, R.id.poster_9, "field 'posterList'", MainPosterView.class),
        Utils.findRequiredViewAsType(source, R.id.poster_10, "field 'posterList'", MainPosterView.class),
        Utils.findRequiredViewAsType(source, R.id.poster_11, "field 'posterList'", MainPosterView.class),
        Utils.findRequiredViewAsType(source, R.id.poster_12, "field 'posterList'", MainPosterView.class));
  }

  /**
   * CallSuper makes subclasses that override unbind call this version, so the fields cleared here
   * are still released.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, since the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields means the fragment no longer holds the bound views after unbind.
    target.lastVideoNameView = null;
    target.lastVideoNameView2 = null;
    target.lastVideoTime = null;
    target.history = null;
    target.lastVideo = null;
    target.search = null;
    target.lastPoster = null;
    // posterList is dropped as a whole; its views are the same objects as poster1View to
    // poster12View, whose listeners are removed below.
    target.posterList = null;

    // Listeners are removed before the references are dropped; layout_2 also loses its focus
    // listener.
    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View.setOnFocusChangeListener(null);
    layout2View = null;
    layout3View.setOnClickListener(null);
    layout3View = null;
    // Each poster loses its click listener, so the view can no longer call back into the target
    // once unbound.
    poster1View.setOnClickListener(null);
    poster1View = null;
    poster2View.setOnClickListener(null);
    poster2View = null;
    poster3View.setOnClickListener(null);
    poster3View = null;
    poster4View.setOnClickListener(null);
    poster4View = null;
    poster5View.setOnClickListener(null);
    poster5View = null;
    poster6View.setOnClickListener(null);
    poster6View = null;
    poster7View.setOnClickListener(null);
    poster7View = null;
    poster8View.setOnClickListener(null);
    poster8View = null;
    poster9View.setOnClickListener(null);
    poster9View = null;
    poster10View.setOnClickListener(null);
    poster10View = null;
    poster11View.setOnClickListener(null);
    poster11View = null;
    // The removals follow the registration order in the constructor; each anonymous listener
    // captures target, so a poster registered there without a removal here would keep the target
    // reachable from its view.
    poster12View.setOnClickListener(null);
    poster12View = null;

    this.target = null;
  }
}
