package com.selnolix.mirono.video.module.VideoPlayer.View;

/**
 * the interface for VideoPlayerPresenter
 */
public interface VideoPlayerView {

    /**
     * hide control after user give up inputting
     */
    void hideControlUI();

    /**
     * update UI, including current play time ,play time and progress
     */
    void updateControlUI();

}
