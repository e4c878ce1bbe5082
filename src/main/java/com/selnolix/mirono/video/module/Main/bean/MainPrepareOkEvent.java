package com.selnolix.mirono.video.module.Main.bean;

/**
 * MainActivity的数据全部准备好。
 */
public class MainPrepareOkEvent {
}
