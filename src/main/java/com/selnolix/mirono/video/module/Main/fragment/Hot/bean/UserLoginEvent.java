package com.selnolix.mirono.video.module.Main.fragment.Hot.bean;

/**
 * EventBus (sticky): the user logged in or out.
 */
public class UserLoginEvent {
    private final boolean loginSuccess;

    public UserLoginEvent(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }
}
