package com.selnolix.mirono.video.module.VideoPlayer.bean;

/**
 * EventBus: a detail screen opened; the others (another hash code) close.
 */
public class CloseDetailEvent {
    private final int aid;

    public CloseDetailEvent(int aid) {
        this.aid = aid;
    }

    public int getAid() {
        return aid;
    }
}
