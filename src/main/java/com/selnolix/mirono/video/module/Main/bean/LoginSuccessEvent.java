/*
 * Carries a login result flag and an int telling where the login started, using the constants
 * below.
 */
package com.selnolix.mirono.video.module.Main.bean;

/**
 * 登录成功事件
 *
 */
public class LoginSuccessEvent {

    //登录界面来源:1-在首页点击了登录按钮2-卡盒页面需要登录3-收藏页面需要登录4-单片购买

    public static final int LOGIN_FROM_HOME = 1;
    public static final int LOGIN_FROM_CARD_BOX = 2;
    public static final int LOGIN_FROM_COLLECT = 3;
    public static final int LOGIN_FROM_BUY_SINGLE_FILM = 4;
    private boolean isLoginSuccess;

    /**
     * Defaults to 0, which matches none of the four constants; setComeFrom stores any int
     * unchecked.
     */
    private int comeFrom = 0;

    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        isLoginSuccess = loginSuccess;
    }

    public int getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }
}
