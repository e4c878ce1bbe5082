package com.selnolix.mirono.video.module.Main.fragment.My.bean;

/**
 * 监听用户退出登录的事件
 */
public class LogouEvent {
}
