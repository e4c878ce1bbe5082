package com.selnolix.mirono.video.module.Detail.bean;

/**
 * EventBus: the episode index chosen in the detail screen.
 */
public class DetailSelectIndexEvent {
    private final int selectIndex;

    public DetailSelectIndexEvent(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getSelectIndex() {
        return selectIndex;
    }
}
