package com.selnolix.mirono.video.module.Splash.bean;

/**
 * EventBus (sticky): whether the SDK init and the base URLs succeeded.
 */
public class InitSDKEvent {
    private final boolean success;

    public InitSDKEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
