/*
 * Event carrying a VIPStatus; the constructor's argument replaces the NO_VIP field default, and
 * isVip returns that enum rather than a boolean.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.bean;

public class IsVIPEvent {
    public enum VIPStatus{
        NO_VIP,SOON_TO_EXPIRE,VIP
    }
    public IsVIPEvent(VIPStatus status){
        this.status = status;
    }

    public VIPStatus isVip() {
        return status;
    }

    public void setVip(VIPStatus status) {
        this.status = status;
    }

    private  VIPStatus status = VIPStatus.NO_VIP;

}
