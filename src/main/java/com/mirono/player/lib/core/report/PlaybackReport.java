package com.mirono.player.lib.core.report;

/**
 * <p> 回看播放状态上报：与点播相同，按播放位置上报（会话、状态与心跳见 EpgReport）
 */
public class PlaybackReport extends EpgReport {
}
