/*
 * Holds an episode index given at construction and a VIP flag that starts false, each with a
 * getter and setter; the episode reference field has no accessor here.
 */
package com.selnolix.mirono.video.module.VideoPlayer.bean;

import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;

public class HotDramaBean {
    private boolean isVip = false;
    private int index = 0;
    private MovieListRet.FilmSetListBean.FilmSetsBean filmSetsBean;

    public HotDramaBean(int index) {
        this.index = index;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
