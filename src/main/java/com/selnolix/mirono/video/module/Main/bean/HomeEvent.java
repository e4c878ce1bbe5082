package com.selnolix.mirono.video.module.Main.bean;

/**
 * 点了主页...
 */
public class HomeEvent {
}
