/*
 * Event holding one isUseSuccess flag, which stays false until setUseSuccess is called.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.bean;

public class UseCardSuccessEvent {
    public boolean isUseSuccess() {
        return isUseSuccess;
    }

    public void setUseSuccess(boolean useSuccess) {
        isUseSuccess = useSuccess;
    }

    private  boolean isUseSuccess =false;

}
