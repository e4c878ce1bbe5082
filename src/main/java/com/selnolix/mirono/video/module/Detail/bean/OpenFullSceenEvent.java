package com.selnolix.mirono.video.module.Detail.bean;

//通知视频播放器打开全屏事件
public class OpenFullSceenEvent {
}
