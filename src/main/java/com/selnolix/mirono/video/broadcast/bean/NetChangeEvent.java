/*
 * Wraps one flag saying whether the network is usable; the constructor sets it and the accessors
 * read or replace it.
 */
package com.selnolix.mirono.video.broadcast.bean;

/**
 * 网络变化事件
 */

public class NetChangeEvent {
    boolean isNetOk = false;

    public NetChangeEvent(boolean status) {
        this.isNetOk = status;
    }

    public boolean isNetOk() {
        return isNetOk;
    }

    public void setNetOk(boolean netOk) {
        isNetOk = netOk;
    }
}
