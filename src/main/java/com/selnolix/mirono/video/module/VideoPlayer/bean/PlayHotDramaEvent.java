/*
 * Carries one NoHotDramaBean, set at construction and replaceable through the setter; the class
 * holds no other state.
 */
package com.selnolix.mirono.video.module.VideoPlayer.bean;

public class PlayHotDramaEvent {

    private NoHotDramaBean mHotDramaBean;

    public PlayHotDramaEvent(NoHotDramaBean hotDramaBean) {
        this.mHotDramaBean = hotDramaBean;
    }

    public NoHotDramaBean getHotDramaBean() {
        return mHotDramaBean;
    }

    public void setHotDramaBean(NoHotDramaBean hotDramaBean) {
        this.mHotDramaBean = hotDramaBean;
    }
}
