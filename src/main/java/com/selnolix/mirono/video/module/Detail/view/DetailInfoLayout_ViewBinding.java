/*
 * Binds the detail-info views onto DetailInfoLayout fields and routes clicks and focus changes
 * back to the target's onClick and onFocusChange. Most views are required and make construction
 * throw when absent. The poster and the six actor items are optional, and the actor items get a
 * listener only when present. The binding keeps its own reference to every view it gave a
 * listener, so unbind can clear the target's fields first and still detach those listeners
 * afterwards.
 */
package com.selnolix.mirono.video.module.Detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

public class DetailInfoLayout_ViewBinding<T extends DetailInfoLayout> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds a view this binding attached listeners to. They exist only so
   * unbind can remove the listeners after the target's own fields are nulled.
   */
  private View directorView;

  private View actorMoreView;

  private View playView;

  private View buyView;

  private View collectView;

  /**
   * The six actor-item references stay null when the layout has no view with the matching id,
   * which is why unbind checks them.
   */
  private View actorItemView1;

  private View actorItemView2;

  private View actorItemView3;

  private View actorItemView4;

  private View actorItemView5;

  private View actorItemView6;

  @UiThread
  public DetailInfoLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The poster is optional, so iv_poster may be null after binding and code in the target has to
    // allow for that.
    target.iv_poster = Utils.findOptionalViewAsType(source, R.id.detail_image, "field 'iv_poster'", ImageView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.detail_info_title_layout, "field 'll_title'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.detail_info_name, "field 'tv_name'", TextView.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.detail_info_label, "field 'tv_label'", TextView.class);
    target.ll_grade = Utils.findRequiredViewAsType(source, R.id.detail_info_grade_layout, "field 'll_grade'", LinearLayout.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.detail_info_grade, "field 'tv_grade'", TextView.class);
    target.ll_number = Utils.findRequiredViewAsType(source, R.id.detail_info_number_layout, "field 'll_number'", LinearLayout.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.detail_info_number, "field 'tv_number'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.detail_info_info, "field 'tv_info'", TextView.class);
    target.tv_director_title = Utils.findRequiredViewAsType(source, R.id.detail_info_director_title, "field 'tv_director_title'", TextView.class);
    // Lookup and cast are split because the raw View is kept in directorView and given a listener,
    // while the field gets the typed TextView.
    view = Utils.findRequiredView(source, R.id.detail_info_director, "field 'tv_director'");
    target.tv_director = Utils.castView(view, R.id.detail_info_director, "field 'tv_director'", TextView.class);
    directorView = view;
    // Every click listener here forwards to the same target.onClick with the clicked view, so the
    // target tells the views apart by the view it receives. The debouncing wrapper filters rapid
    // repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_actor_title = Utils.findRequiredViewAsType(source, R.id.detail_info_actor_title, "field 'tv_actor_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_info_actor_more, "field 'tv_actor_more'");
    target.tv_actor_more = Utils.castView(view, R.id.detail_info_actor_more, "field 'tv_actor_more'", TextView.class);
    actorMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.detail_info_introduce, "field 'tv_introduce'", TextView.class);
    // v_play is stored as a plain View, so no cast is needed. The description also names
    // onFocusChange and appears in the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.detail_info_play, "field 'v_play' and method 'onFocusChange'");
    target.v_play = view;
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Play, buy and collect are the only views that also forward focus changes, passing the view
    // and its new focus state to the shared handler.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.tv_play = Utils.findRequiredViewAsType(source, R.id.detail_info_play_text, "field 'tv_play'", TextView.class);
    target.tv_play_label = Utils.findRequiredViewAsType(source, R.id.detail_info_play_label, "field 'tv_play_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_info_buy, "field 'v_buy' and method 'onFocusChange'");
    target.v_buy = view;
    buyView = view;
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
    view = Utils.findRequiredView(source, R.id.detail_info_collect, "field 'v_collect' and method 'onFocusChange'");
    target.v_collect = view;
    collectView = view;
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
    target.iv_collect_icon = Utils.findRequiredViewAsType(source, R.id.detail_info_collect_icon, "field 'iv_collect_icon'", ImageView.class);
    // Actor items use a plain findViewById, so a missing id yields null and simply skips the
    // listener instead of throwing.
    view = source.findViewById(R.id. detail_info_actor_item1);
    if (view != null) {
      actorItemView1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id. detail_info_actor_item2);
    if (view != null) {
      actorItemView2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id. detail_info_actor_item3);
    if (view != null) {
      actorItemView3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id. detail_info_actor_item4);
    if (view != null) {
      actorItemView4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id. detail_info_actor_item5);
    if (view != null) {
      actorItemView5 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id. detail_info_actor_item6);
    if (view != null) {
      actorItemView6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The same six optional ids are read again as TextViews to fill tv_actor_list, in item order
    // from 1 to 6.
    target.tv_actor_list = Utils.listOf(Utils.findOptionalViewAsType(source, R.id.detail_info_actor_item1, "field 'tv_actor_list'", TextView.class), Utils.findOptionalViewAsType(source, R.id.detail_info_actor_item2, "field 'tv_actor_list'", TextView.class), Utils.findOptionalViewAsType(source, R.id.detail_info_actor_item3, "field 'tv_actor_list'", TextView.class), Utils.findOptionalViewAsType(source, R.id.detail_info_actor_item4, "field 'tv_actor_list'", TextView.class), Utils.findOptionalViewAsType(source, R.id.detail_info_actor_item5, "field 'tv_actor_list'", TextView.class), Utils.findOptionalViewAsType(source, R.id.detail_info_actor_item6, "field 'tv_actor_list'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_poster = null;
    target.ll_title = null;
    target.tv_name = null;
    target.tv_label = null;
    target.ll_grade = null;
    target.tv_grade = null;
    target.ll_number = null;
    target.tv_number = null;
    target.tv_info = null;
    target.tv_director_title = null;
    target.tv_director = null;
    target.tv_actor_title = null;
    target.tv_actor_more = null;
    target.tv_introduce = null;
    target.v_play = null;
    target.tv_play = null;
    target.tv_play_label = null;
    target.v_buy = null;
    target.v_collect = null;
    target.iv_collect_icon = null;
    target.tv_actor_list = null;

    // Listeners are removed through the binding's own references because the target fields were
    // just cleared. These five views were required at construction, so they cannot be null here
    // and need no check.
    directorView.setOnClickListener(null);
    directorView = null;
    actorMoreView.setOnClickListener(null);
    actorMoreView = null;
    playView.setOnClickListener(null);
    playView.setOnFocusChangeListener(null);
    playView = null;
    buyView.setOnClickListener(null);
    buyView.setOnFocusChangeListener(null);
    buyView = null;
    collectView.setOnClickListener(null);
    collectView.setOnFocusChangeListener(null);
    collectView = null;
    // The actor items are optional and may never have been found, so each one is checked before
    // its listener is removed.
    if (actorItemView1 != null) {
      actorItemView1.setOnClickListener(null);
      actorItemView1 = null;
    }
    if (actorItemView2 != null) {
      actorItemView2.setOnClickListener(null);
      actorItemView2 = null;
    }
    if (actorItemView3 != null) {
      actorItemView3.setOnClickListener(null);
      actorItemView3 = null;
    }
    if (actorItemView4 != null) {
      actorItemView4.setOnClickListener(null);
      actorItemView4 = null;
    }
    if (actorItemView5 != null) {
      actorItemView5.setOnClickListener(null);
      actorItemView5 = null;
    }
    if (actorItemView6 != null) {
      actorItemView6.setOnClickListener(null);
      actorItemView6 = null;
    }

    // Clearing the target last makes the null check at the top reject any later call.
    this.target = null;
  }
}
