/*
 * Binds the detail screen's views from a source view onto fields of the target activity, and
 * clears those fields again on unbind. The constructor looks each view up by resource id and casts
 * it to the field's type; unbind then nulls every field and the stored target. Construction must
 * happen before unbind, and unbind may run only once per binding, because a second call finds the
 * target already cleared and throws.
 */
package com.selnolix.mirono.video.module.Detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.VideoPlayer.View.SelnolixVideoView;
import com.selnolix.mirono.video.widget.baseView.SmoothVorizontalScrollView;

public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it stays set from construction until unbind and doubles
   * as the marker that the bindings are still live.
   */
  protected T target;

  @UiThread
  public DetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent from the source tree or the view is not of
    // the named class; the quoted field text appears in that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.detail_scrollview, "field 'scrollView'", SmoothVorizontalScrollView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.detail_main_content, "field 'll_content'", LinearLayout.class);
    target.mDetailInfoLayout = Utils.findRequiredViewAsType(source, R.id.detail_info_layout, "field 'mDetailInfoLayout'", DetailInfoLayout.class);
    target.mDetailActorLayout = Utils.findRequiredViewAsType(source, R.id.detail_actor_layout, "field 'mDetailActorLayout'", DetailActorLayout.class);
    target.mDetailSeriesLayout = Utils.findRequiredViewAsType(source, R.id.detail_series_layout, "field 'mDetailSeriesLayout'", DetailSeriesLayout.class);
    target.program_layout = Utils.findRequiredViewAsType(source, R.id.detail_program_layout, "field 'program_layout'", LinearLayout.class);
    target.program_viewpager = Utils.findRequiredViewAsType(source, R.id.detail_program_view_pager, "field 'program_viewpager'", ViewPager.class);
    target.recommend_layout = Utils.findRequiredViewAsType(source, R.id.detail_recommend_layout, "field 'recommend_layout'", LinearLayout.class);
    target.recommend_viewpager = Utils.findRequiredViewAsType(source, R.id.detail_recommend_view_pager, "field 'recommend_viewpager'", ViewPager.class);
    // The video view is bound the same way as the layouts above, so the activity can use all ten
    // fields as soon as this constructor returns.
    target.selnolixVideoView = Utils.findRequiredViewAsType(source, R.id.detail_video_view, "field 'selnolixVideoView'", SelnolixVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the view tree, so the views are no
    // longer reachable through the activity after unbinding.
    target.scrollView = null;
    target.ll_content = null;
    target.mDetailInfoLayout = null;
    target.mDetailActorLayout = null;
    target.mDetailSeriesLayout = null;
    target.program_layout = null;
    target.program_viewpager = null;
    target.recommend_layout = null;
    target.recommend_viewpager = null;
    target.selnolixVideoView = null;

    // Clearing the target last is what makes the null check above fire on any later call.
    this.target = null;
  }
}
