/*
 * Finds the video view in the source view and stores it in the activity's videoView field; unbind
 * clears that field and the target. Unbind needs the constructor to have run, and it throws on a
 * second call because target is then null.
 */
package com.selnolix.mirono.video.module.VideoPlayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.selnolix.mirono.video.module.VideoPlayer.View.SelnolixVideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;

/**
 * Binds SelnolixPlayerActivity's video view.
 */
public class SelnolixPlayerActivity_ViewBinding<T extends SelnolixPlayerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelnolixPlayerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", SelnolixVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;

    this.target = null;
  }
}
