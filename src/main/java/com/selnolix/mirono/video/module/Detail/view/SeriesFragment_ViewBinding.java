/*
 * Connects SeriesFragment to up to ten episode item views, each of which may be absent from the
 * layout. The constructor looks up each id with findViewById, which returns null instead of
 * throwing; only items that are found get a click listener and a focus listener forwarding to the
 * fragment, and only they are remembered in the matching field. itemList is then built from the
 * same lookups with the nulls dropped, so its size is the number of items present. unbind clears
 * the list and removes listeners from the items that were found, and may run only once.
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
 * Binds SeriesFragment's episode items (ten, or five in the variety layout, so each is optional)
 * and sends their clicks and focus changes to it.
 */
public class SeriesFragment_ViewBinding<T extends SeriesFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; null means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * Each of these ten fields stays null when its id is missing from the layout; unbind depends on
   * that to skip it.
   */
  private View viewDetailSeriesItem1;

  private View viewDetailSeriesItem2;

  private View viewDetailSeriesItem3;

  private View viewDetailSeriesItem4;

  private View viewDetailSeriesItem5;

  private View viewDetailSeriesItem6;

  private View viewDetailSeriesItem7;

  private View viewDetailSeriesItem8;

  private View viewDetailSeriesItem9;

  private View viewDetailSeriesItem10;

  /**
   * Must run on the main thread; target is final because every anonymous listener captures it.
   */
  @UiThread
  public SeriesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain findViewById, not findRequiredView, so a missing id gives null here instead of an
    // exception.
    view = source.findViewById(R.id.detail_series_item1);
    // The null test keeps a layout with fewer items from failing; nothing is bound and the field
    // stays null.
    if (view != null) {
      viewDetailSeriesItem1 = view;
      // The debouncing listener drops a click that arrives before clicks are re-enabled on the
      // main thread after an earlier click, so a quick double press on an episode reaches onClick
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Focus changes are forwarded without debouncing, with p1 true when the item gains focus.
      view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.onFocusChange(p0, p1);
        }
      });
    }
    view = source.findViewById(R.id.detail_series_item2);
    if (view != null) {
      viewDetailSeriesItem2 = view;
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
    }
    view = source.findViewById(R.id.detail_series_item3);
    if (view != null) {
      viewDetailSeriesItem3 = view;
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
    }
    view = source.findViewById(R.id.detail_series_item4);
    if (view != null) {
      viewDetailSeriesItem4 = view;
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
    }
    view = source.findViewById(R.id.detail_series_item5);
    if (view != null) {
      viewDetailSeriesItem5 = view;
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
    }
    view = source.findViewById(R.id.detail_series_item6);
    if (view != null) {
      viewDetailSeriesItem6 = view;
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
    }
    view = source.findViewById(R.id.detail_series_item7);
    if (view != null) {
      viewDetailSeriesItem7 = view;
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
    }
    view = source.findViewById(R.id.detail_series_item8);
    if (view != null) {
      viewDetailSeriesItem8 = view;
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
    }
    view = source.findViewById(R.id.detail_series_item9);
    if (view != null) {
      viewDetailSeriesItem9 = view;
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
    }
    // Item10 follows the same rule; in the five-item layout the lookups for items 6 to 10 all
    // return null, so fields 6 to 10 stay null.
    view = source.findViewById(R.id.detail_series_item10);
    if (view != null) {
      viewDetailSeriesItem10 = view;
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
    }
    // Utils.listOf leaves out the null entries, so index follows position among the views found,
    // not the item number: a layout with items 1 to 5 gives a list of size 5, index 0 to 4; a
    // layout with items 1, 2 and 4 gives size 3, with item4 at index 2.
    target.itemList = Utils.listOf(
        source.findViewById(R.id.detail_series_item1),
        source.findViewById(R.id.detail_series_item2),
        source.findViewById(R.id.detail_series_item3),
        source.findViewById(R.id.detail_series_item4),
        source.findViewById(R.id.detail_series_item5),
        source.findViewById(R.id.detail_series_item6),
        source.findViewById(R.id.detail_series_item7),
        source.findViewById(R.id.detail_series_item8),
        source.findViewById(R.id.detail_series_item9),
        source.findViewById(R.id.detail_series_item10));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before the listeners are removed, so the fragment no longer reaches the item views.
    target.itemList = null;

    // Each field is null-checked because items missing from the layout were never stored; calling
    // methods on them would throw NullPointerException.
    if (viewDetailSeriesItem1 != null) {
      // Removing the listeners drops the view's reference to the anonymous classes holding the
      // fragment, so a view that outlives it does not keep it alive.
      viewDetailSeriesItem1.setOnClickListener(null);
      viewDetailSeriesItem1.setOnFocusChangeListener(null);
      viewDetailSeriesItem1 = null;
    }
    if (viewDetailSeriesItem2 != null) {
      viewDetailSeriesItem2.setOnClickListener(null);
      viewDetailSeriesItem2.setOnFocusChangeListener(null);
      viewDetailSeriesItem2 = null;
    }
    if (viewDetailSeriesItem3 != null) {
      viewDetailSeriesItem3.setOnClickListener(null);
      viewDetailSeriesItem3.setOnFocusChangeListener(null);
      viewDetailSeriesItem3 = null;
    }
    if (viewDetailSeriesItem4 != null) {
      viewDetailSeriesItem4.setOnClickListener(null);
      viewDetailSeriesItem4.setOnFocusChangeListener(null);
      viewDetailSeriesItem4 = null;
    }
    if (viewDetailSeriesItem5 != null) {
      viewDetailSeriesItem5.setOnClickListener(null);
      viewDetailSeriesItem5.setOnFocusChangeListener(null);
      viewDetailSeriesItem5 = null;
    }
    if (viewDetailSeriesItem6 != null) {
      viewDetailSeriesItem6.setOnClickListener(null);
      viewDetailSeriesItem6.setOnFocusChangeListener(null);
      viewDetailSeriesItem6 = null;
    }
    if (viewDetailSeriesItem7 != null) {
      viewDetailSeriesItem7.setOnClickListener(null);
      viewDetailSeriesItem7.setOnFocusChangeListener(null);
      viewDetailSeriesItem7 = null;
    }
    if (viewDetailSeriesItem8 != null) {
      viewDetailSeriesItem8.setOnClickListener(null);
      viewDetailSeriesItem8.setOnFocusChangeListener(null);
      viewDetailSeriesItem8 = null;
    }
    if (viewDetailSeriesItem9 != null) {
      viewDetailSeriesItem9.setOnClickListener(null);
      viewDetailSeriesItem9.setOnFocusChangeListener(null);
      viewDetailSeriesItem9 = null;
    }
    if (viewDetailSeriesItem10 != null) {
      viewDetailSeriesItem10.setOnClickListener(null);
      viewDetailSeriesItem10.setOnFocusChangeListener(null);
      viewDetailSeriesItem10 = null;
    }

    // Cleared last; this is the value the check at the top tests.
    this.target = null;
  }
}
