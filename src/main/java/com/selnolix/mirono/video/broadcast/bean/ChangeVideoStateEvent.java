package com.selnolix.mirono.video.broadcast.bean;

/**
 * EventBus: a launcher asks the playing film (aid) to change state (the broadcast's "state", -1 when absent).
 */
public class ChangeVideoStateEvent {
    private final String aid;
    private final int status;

    public ChangeVideoStateEvent(String aid, int status) {
        this.aid = aid;
        this.status = status;
    }

    public String getAid() {
        return aid;
    }

    public int getStatus() {
        return status;
    }
}
