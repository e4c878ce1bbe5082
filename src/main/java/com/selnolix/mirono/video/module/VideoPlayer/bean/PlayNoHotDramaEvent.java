/*
 * Carries one NoHotDramaBean, set at construction and replaceable through the setter, with the
 * same shape as PlayHotDramaEvent but as a separate type.
 */
package com.selnolix.mirono.video.module.VideoPlayer.bean;

public class PlayNoHotDramaEvent {
    private NoHotDramaBean mNoHotDramaBean;

    public PlayNoHotDramaEvent(NoHotDramaBean noHotDramaBean) {
        this.mNoHotDramaBean = noHotDramaBean;
    }

    public NoHotDramaBean getNoHotDramaBean() {
        return mNoHotDramaBean;
    }

    public void setNoHotDramaBean(NoHotDramaBean noHotDramaBean) {
        this.mNoHotDramaBean = noHotDramaBean;
    }
}
