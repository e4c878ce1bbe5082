package com.selnolix.mirono.video.broadcast.bean;

/**
 * EventBus: a launcher asks the player of film aid to finish.
 */
public class FinishVideoPlayEvent {
    private final String aid;

    public FinishVideoPlayEvent(String aid) {
        this.aid = aid;
    }

    public String getAid() {
        return aid;
    }
}
