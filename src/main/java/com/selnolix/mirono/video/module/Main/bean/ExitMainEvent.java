package com.selnolix.mirono.video.module.Main.bean;

/**
 * 退出主界面
 */
public class ExitMainEvent {
}
