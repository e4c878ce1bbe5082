/*
 * Holds the film id, the direction and the size of a fast-forward or rewind as plain values, with
 * no check on their ranges.
 */
package com.selnolix.mirono.video.broadcast.bean;

/**
 * 影片节目快进事件
 */

public class VideoSeekEvent {

    private String aid;//影片id
    private int direction = 0; //方向
    private int seek = 0;//快进和快退的幅度

    /**
     * This is the only constructor, so the 0 defaults on both numeric fields are always replaced
     * by the values passed in.
     */
    public VideoSeekEvent(String aid, int direction, int seek) {
        this.aid = aid;
        this.direction = direction;
        this.seek = seek;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getSeek() {
        return seek;
    }

    public void setSeek(int seek) {
        this.seek = seek;
    }
}
