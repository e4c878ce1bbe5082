/*
 * Callback for network speed values; KVVideoView implements it and hands itself to
 * VideoViewPresenter.
 */
package com.selnolix.mirono.video.widget.VideoView.View;

public interface IView {

    void onUpdateNetSpeed(long speed);
}
