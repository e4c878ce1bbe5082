package com.selnolix.mirono.video.module.Main.bean;

/**
 * 获取Voole配置完成事件
 */
public class GetMironoConfigOkEvent {
}
