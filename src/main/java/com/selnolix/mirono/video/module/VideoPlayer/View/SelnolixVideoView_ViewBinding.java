/*
 * Fills a SelnolixVideoView's fields and click handlers from the views under a root. The
 * constructor looks up each required id, casts it to the field's type and stores it, and attaches
 * debounced listeners that call the target's no-argument handler methods. Each view that gets a
 * listener is also kept in one of the view… fields, so unbind can detach it. Some ids serve two
 * roles: video_no_vip_tip_2 fills both videoNoVipTip and noVipTips, and the resolution and scale
 * rows get a listener and also go into a list. unbind undoes all of this and clears target.
 */
package com.selnolix.mirono.video.module.VideoPlayer.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.selnolix.mirono.video.R;
import com.vo.sdk.selnolix.SelnolixMediaPlayer;

/**
 * Wires the fields and click handlers of a SelnolixVideoView to views found under the given root;
 * unbind may run once per instance.
 */
public class SelnolixVideoView_ViewBinding<T extends SelnolixVideoView> implements Unbinder {
  /**
   * Set in the constructor and cleared only by unbind; unbind uses a null value here to detect a
   * repeat call.
   */
  protected T target;

  /**
   * Views that received a click listener. They are held only so unbind can remove that listener;
   * each is set once in the constructor and nulled in unbind.
   */
  private View view2131690485;

  private View view2131690412;

  private View view2131690513;

  private View view2131690511;

  private View view2131690514;

  private View view2131690489;

  private View view2131690491;

  private View view2131690493;

  private View view2131690495;

  private View view2131690484;

  private View view2131690500;

  private View view2131690498;

  private View view2131690486;

  /**
   * Must run on the UI thread. A missing id under source, or a view of the wrong class, makes the
   * Utils lookups throw IllegalStateException. The quoted description goes into that message, so a
   * layout without any of these ids fails here rather than at first use.
   */
  @UiThread
  public SelnolixVideoView_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as scratch for each view that needs a listener, before the view is cast into its
    // field.
    View view;
    target.mironoMediaPlayer = Utils.findRequiredViewAsType(source, R.id.mironoMediaPlayer, "field 'mironoMediaPlayer'", SelnolixMediaPlayer.class);
    target.topTitleLayout = Utils.findRequiredViewAsType(source, R.id.top_title_layout, "field 'topTitleLayout'", RelativeLayout.class);
    target.playControlLayout = Utils.findRequiredViewAsType(source, R.id.video_player_control_layout, "field 'playControlLayout'", RelativeLayout.class);
    target.noVipControlLayout = Utils.findRequiredViewAsType(source, R.id.video_no_vip_control_layout, "field 'noVipControlLayout'", RelativeLayout.class);
    target.videoBuyTipLayout = Utils.findRequiredViewAsType(source, R.id.video_buy_tip_layout, "field 'videoBuyTipLayout'", RelativeLayout.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", RelativeLayout.class);
    target.resolutionSettingLayout = Utils.findRequiredViewAsType(source, R.id.resolution_setting_layout, "field 'resolutionSettingLayout'", RelativeLayout.class);
    target.scaleSettingLayout = Utils.findRequiredViewAsType(source, R.id.scale_setting_layout, "field 'scaleSettingLayout'", RelativeLayout.class);
    // One lookup serves both the field and the onResolution handler, so the description names
    // both.
    view = Utils.findRequiredView(source, R.id.resolution, "field 'resolution' and method 'onResolution'");
    target.resolution = Utils.castView(view, R.id.resolution, "field 'resolution'", RelativeLayout.class);
    view2131690485 = view;
    // The debouncing listener ignores a click that follows a handled click too quickly. A rapid
    // double press therefore calls onResolution once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on; the handler decides what to do from the target's
        // own state.
        target.onResolution();
      }
    });
    target.historyPositionTipText = Utils.findRequiredViewAsType(source, R.id.video_history_position_tip_text, "field 'historyPositionTipText'", TextView.class);
    target.videoTopTitle = Utils.findRequiredViewAsType(source, R.id.video_top_title, "field 'videoTopTitle'", TextView.class);
    target.videoTopTitle2 = Utils.findRequiredViewAsType(source, R.id.video_top_title2, "field 'videoTopTitle2'", TextView.class);
    // The play/pause control is cast to Button. A different widget under play_status_icon would
    // throw here.
    view = Utils.findRequiredView(source, R.id.play_status_icon, "field 'playPauseBtn' and method 'onPlayPauseClick'");
    target.playPauseBtn = Utils.castView(view, R.id.play_status_icon, "field 'playPauseBtn'", Button.class);
    view2131690412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClick();
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.video_seek_bar, "field 'seekBar'", SeekBar.class);
    target.viewTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'viewTime'", TextView.class);
    target.historyTipLayout = Utils.findRequiredViewAsType(source, R.id.video_history_position_tip_layout, "field 'historyTipLayout'", RelativeLayout.class);
    // The VIP and single-purchase texts (video_open_vip, video_price) are clickable and route to
    // onBuyVIP and onBuySingleFilm.
    view = Utils.findRequiredView(source, R.id.video_open_vip, "field 'videoOpenVip' and method 'onBuyVIP'");
    target.videoOpenVip = Utils.castView(view, R.id.video_open_vip, "field 'videoOpenVip'", TextView.class);
    view2131690513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyVIP();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", LottieAnimationView.class);
    target.netTextView = Utils.findRequiredViewAsType(source, R.id.net_speed, "field 'netTextView'", TextView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.skipCheckBox = Utils.findRequiredViewAsType(source, R.id.skip_head, "field 'skipCheckBox'", CheckBox.class);
    target.ladingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'ladingLayout'", RelativeLayout.class);
    target.videoErrorLayout = Utils.findRequiredViewAsType(source, R.id.video_error_root, "field 'videoErrorLayout'", LinearLayout.class);
    target.videoErrorMsg = Utils.findRequiredViewAsType(source, R.id.video_error_msg, "field 'videoErrorMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exit_video, "field 'errorExitVideo' and method 'onErrorExitVideo'");
    target.errorExitVideo = Utils.castView(view, R.id.exit_video, "field 'errorExitVideo'", TextView.class);
    view2131690511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorExitVideo();
      }
    });
    target.seekIcon = Utils.findRequiredViewAsType(source, R.id.seek_icon, "field 'seekIcon'", ImageView.class);
    // Bound as ViewStub. Once the stub is inflated it leaves the hierarchy, but this field keeps
    // pointing at the stub.
    target.tvSeriesViewStub = Utils.findRequiredViewAsType(source, R.id.video_tv_series_view_sub, "field 'tvSeriesViewStub'", ViewStub.class);
    target.varietyViewStub = Utils.findRequiredViewAsType(source, R.id.video_variety_view_sub, "field 'varietyViewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.video_price, "field 'videoPrice' and method 'onBuySingleFilm'");
    target.videoPrice = Utils.castView(view, R.id.video_price, "field 'videoPrice'", TextView.class);
    view2131690514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuySingleFilm();
      }
    });
    target.videoBuyTip = Utils.findRequiredViewAsType(source, R.id.video_buy_tip, "field 'videoBuyTip'", TextView.class);
    // The same view appears again as element 1 of noVipTips, so a change through either reference
    // shows on screen.
    target.videoNoVipTip = Utils.findRequiredViewAsType(source, R.id.video_no_vip_tip_2, "field 'videoNoVipTip'", TextView.class);
    target.useTip = Utils.findRequiredViewAsType(source, R.id.use_tip, "field 'useTip'", TextView.class);
    target.feedbackText = Utils.findRequiredViewAsType(source, R.id.feed_back_text, "field 'feedbackText'", TextView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", RelativeLayout.class);
    // These rows are stored in no single field, only in the view… holder for unbinding. The
    // resolution rows also appear in resolutionLayouts further down.
    view = Utils.findRequiredView(source, R.id.video_4k, "method 'on4K'");
    view2131690489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on4K();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_1080, "method 'on1080'");
    view2131690491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on1080();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_720, "method 'on720'");
    view2131690493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on720();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_480, "method 'on480'");
    view2131690495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on480();
      }
    });
    // video_scale has a listener only; the scale rows themselves are bound below.
    view = Utils.findRequiredView(source, R.id.video_scale, "method 'onVideoScale'");
    view2131690484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoScale();
      }
    });
    view = Utils.findRequiredView(source, R.id.scale_16_9, "method 'onScale16_9'");
    view2131690500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScale16_9();
      }
    });
    view = Utils.findRequiredView(source, R.id.scale_4_3, "method 'onScale4_3'");
    view2131690498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScale4_3();
      }
    });
    // skip_video_head is clickable, while skip_head is bound separately as skipCheckBox with no
    // listener here.
    view = Utils.findRequiredView(source, R.id.skip_video_head, "method 'onSkipVideoHead'");
    view2131690486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipVideoHead();
      }
    });
    // List order follows argument order: index 0 is 16:9 and index 1 is 4:3. scaleTags uses the
    // same order, so index i of each list refers to the same option.
    target.scalesLayout = Utils.listOf(
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.scale_16_9, "field 'scalesLayout'", RelativeLayout.class), 
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.scale_4_3, "field 'scalesLayout'", RelativeLayout.class));
    // Index 0 to 3 map to 4K, 1080, 720 and 480. resolutionTags is built in the same order, so
    // resolutionLayouts.get(2) and resolutionTags.get(2) both belong to 720.
    target.resolutionLayouts = Utils.listOf(
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.video_4k, "field 'resolutionLayouts'", RelativeLayout.class), 
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.video_1080, "field 'resolutionLayouts'", RelativeLayout.class), 
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.video_720, "field 'resolutionLayouts'", RelativeLayout.class), 
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.video_480, "field 'resolutionLayouts'", RelativeLayout.class));
    target.resolutionTags = Utils.listOf(
        Utils.<CheckBox>findRequiredViewAsType(source, R.id.video_4k_tag, "field 'resolutionTags'", CheckBox.class), 
        Utils.<CheckBox>findRequiredViewAsType(source, R.id.video_1080_tag, "field 'resolutionTags'", CheckBox.class), 
        Utils.<CheckBox>findRequiredViewAsType(source, R.id.video_720_tag, "field 'resolutionTags'", CheckBox.class), 
        Utils.<CheckBox>findRequiredViewAsType(source, R.id.video_480_tag, "field 'resolutionTags'", CheckBox.class));
    target.scaleTags = Utils.listOf(
        Utils.<CheckBox>findRequiredViewAsType(source, R.id.scale_16_9_tag, "field 'scaleTags'", CheckBox.class), 
        Utils.<CheckBox>findRequiredViewAsType(source, R.id.scale_4_3_tag, "field 'scaleTags'", CheckBox.class));
    // Each id is looked up a second time. Element 1 is the same view already stored in
    // videoNoVipTip.
    target.noVipTips = Utils.listOf(
        Utils.<TextView>findRequiredViewAsType(source, R.id.video_no_vip_tip_1, "field 'noVipTips'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.video_no_vip_tip_2, "field 'noVipTips'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.video_no_vip_tip_3, "field 'noVipTips'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.video_no_vip_tip_4, "field 'noVipTips'", TextView.class));
  }

  /**
   * Subclasses that override this must call super, or the fields and listeners below stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per
    // instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every target field drops its references to the views, so they are not held past
    // unbind.
    target.mironoMediaPlayer = null;
    target.topTitleLayout = null;
    target.playControlLayout = null;
    target.noVipControlLayout = null;
    target.videoBuyTipLayout = null;
    target.settingLayout = null;
    target.resolutionSettingLayout = null;
    target.scaleSettingLayout = null;
    target.resolution = null;
    target.historyPositionTipText = null;
    target.videoTopTitle = null;
    target.videoTopTitle2 = null;
    target.playPauseBtn = null;
    target.seekBar = null;
    target.viewTime = null;
    target.historyTipLayout = null;
    target.videoOpenVip = null;
    target.loadingView = null;
    target.netTextView = null;
    target.videoTitle = null;
    target.skipCheckBox = null;
    target.ladingLayout = null;
    target.videoErrorLayout = null;
    target.videoErrorMsg = null;
    target.errorExitVideo = null;
    target.seekIcon = null;
    target.tvSeriesViewStub = null;
    target.varietyViewStub = null;
    target.videoPrice = null;
    target.videoBuyTip = null;
    target.videoNoVipTip = null;
    target.useTip = null;
    target.feedbackText = null;
    target.adLayout = null;
    target.scalesLayout = null;
    target.resolutionLayouts = null;
    target.resolutionTags = null;
    target.scaleTags = null;
    target.noVipTips = null;

    // Each listener is detached before its holder is nulled. Otherwise the view would keep the
    // listener, which refers back to target.
    view2131690485.setOnClickListener(null);
    view2131690485 = null;
    view2131690412.setOnClickListener(null);
    view2131690412 = null;
    view2131690513.setOnClickListener(null);
    view2131690513 = null;
    view2131690511.setOnClickListener(null);
    view2131690511 = null;
    view2131690514.setOnClickListener(null);
    view2131690514 = null;
    view2131690489.setOnClickListener(null);
    view2131690489 = null;
    view2131690491.setOnClickListener(null);
    view2131690491 = null;
    view2131690493.setOnClickListener(null);
    view2131690493 = null;
    view2131690495.setOnClickListener(null);
    view2131690495 = null;
    view2131690484.setOnClickListener(null);
    view2131690484 = null;
    view2131690500.setOnClickListener(null);
    view2131690500 = null;
    view2131690498.setOnClickListener(null);
    view2131690498 = null;
    view2131690486.setOnClickListener(null);
    view2131690486 = null;

    // Cleared last; this null is what makes the guard above reject any later call.
    this.target = null;
  }
}
