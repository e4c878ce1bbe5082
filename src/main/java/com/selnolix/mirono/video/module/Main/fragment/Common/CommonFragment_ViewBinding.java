/*
 * Binds a CommonFragment to its inflated layout. The constructor looks up each required view by
 * id, stores the typed ones in the target's fields, and attaches debounced click listeners that
 * forward to the target's onSeries, onRecord, onSearch or onClickPoster. The private View fields
 * keep the clickable views so that unbind can detach their listeners later. unbind clears the
 * target's fields, removes every listener and finally drops target, so it works once per binding
 * and throws on any further call. The eight poster ids are looked up twice: once to wire clicks
 * and once to fill posterList.
 */
package com.selnolix.mirono.video.module.Main.fragment.Common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.widget.MainPosterView.MainPosterView;
import com.open.androidtvwidget.view.SmoothHorizontalScrollView;

public class CommonFragment_ViewBinding<T extends CommonFragment> implements Unbinder {
  protected T target;

  /**
   * These references exist only so unbind can remove each click listener; the eight poster views
   * are exposed to the target solely through posterList, not as separate fields.
   */
  private View historyView;
  private View lastVideoView;
  private View searchView;
  private View posterView1;
  private View posterView2;
  private View posterView3;
  private View posterView4;
  private View posterView5;
  private View posterView6;
  private View posterView7;
  private View posterView8;

  @UiThread
  public CommonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view is not of the given class, and
    // the quoted description names the field in that error.
    target.seriesNameTextView = Utils.findRequiredViewAsType(source, R.id.series_name, "field 'seriesNameTextView'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'scrollView'", SmoothHorizontalScrollView.class);
    // A single lookup backs both the history field and the click wiring, so the description names
    // both the field and the method for the failure message.
    view = Utils.findRequiredView(source, R.id.layout_1, "field 'history' and method 'onSeries'");
    target.history = Utils.castView(view, R.id.layout_1, "field 'history'", RelativeLayout.class);
    historyView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before an earlier
    // debounced click has been handled, so a quick double press calls onSeries once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeries();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_2, "field 'lastVideo' and method 'onRecord'");
    target.lastVideo = Utils.castView(view, R.id.layout_2, "field 'lastVideo'", RelativeLayout.class);
    lastVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_3, "field 'search' and method 'onSearch'");
    target.search = Utils.castView(view, R.id.layout_3, "field 'search'", RelativeLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    // The posters have no field of their own; the clicked view p0 is passed through, so a single
    // onClickPoster handler can tell the eight posters apart.
    view = Utils.findRequiredView(source, R.id.poster_1, "method 'onClickPoster'");
    posterView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_2, "method 'onClickPoster'");
    posterView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_3, "method 'onClickPoster'");
    posterView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_4, "method 'onClickPoster'");
    posterView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_5, "method 'onClickPoster'");
    posterView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_6, "method 'onClickPoster'");
    posterView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_7, "method 'onClickPoster'");
    posterView7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_8, "method 'onClickPoster'");
    posterView8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoster(p0);
      }
    });
    // The list keeps layout order, so index 0 is poster_1 and index 7 is poster_8; each poster
    // must be a MainPosterView or binding fails here.
    target.posterList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.poster_1, "field 'posterList'", MainPosterView.class), 
        Utils.findRequiredViewAsType(source, R.id.poster_2, "field 'posterList'", MainPosterView.class), 
        Utils.findRequiredViewAsType(source, R.id.poster_3, "field 'posterList'", MainPosterView.class), 
        Utils.findRequiredViewAsType(source, R.id.poster_4, "field 'posterList'", MainPosterView.class), 
        Utils.findRequiredViewAsType(source, R.id.poster_5, "field 'posterList'", MainPosterView.class), 
        Utils.findRequiredViewAsType(source, R.id.poster_6, "field 'posterList'", MainPosterView.class), 
        Utils.findRequiredViewAsType(source, R.id.poster_7, "field 'posterList'", MainPosterView.class), 
        Utils.findRequiredViewAsType(source, R.id.poster_8, "field 'posterList'", MainPosterView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks this binding as already unbound, so a second unbind call stops here
    // instead of touching the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seriesNameTextView = null;
    target.scrollView = null;
    target.history = null;
    target.lastVideo = null;
    target.search = null;
    target.posterList = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls into the old target.
    historyView.setOnClickListener(null);
    historyView = null;
    lastVideoView.setOnClickListener(null);
    lastVideoView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    posterView1.setOnClickListener(null);
    posterView1 = null;
    posterView2.setOnClickListener(null);
    posterView2 = null;
    posterView3.setOnClickListener(null);
    posterView3 = null;
    posterView4.setOnClickListener(null);
    posterView4 = null;
    posterView5.setOnClickListener(null);
    posterView5 = null;
    posterView6.setOnClickListener(null);
    posterView6 = null;
    posterView7.setOnClickListener(null);
    posterView7 = null;
    posterView8.setOnClickListener(null);
    posterView8 = null;

    // Clearing target last means a second unbind call hits the guard above.
    this.target = null;
  }
}
