/*
 * Declares the callbacks a player raises to the application's play view. They cover preparation
 * with preview and jump data, the end of a preview, payment during a preview, the start of the
 * main film, errors, buffering, info, seeks, completion, ad events, and whether seeking or exiting
 * is allowed.
 */
package com.mirono.player.lib.core;

import com.belsalio.sdk.core.base.AdEvent;

/**
 * 播放器事件监听：由应用的播放视图实现，经 BaseMediaPlayer.setMediaPlayerListener 交给播放器
 */
public interface MironoMediaPlayerListener {

    /**
     * 准备完成
     *
     * @param previewTime 试看时长（秒），0 为不限
     * @param jumpInfoI   片头、片尾等跳转信息，原样来自鉴权结果
     */
    void onPrepared(int previewTime, String jumpInfoI, String jumpInfoJ, String startTime, String endTime, String jumpInfoM);

    /** 试看结束 */
    void onPreviewEnd();

    /** 试看中收到支付成功通知 */
    void onPaySuccess(String pid, String ptype);

    /** 正片开始 */
    void onMovieStart();

    void onExit();

    /**
     * Errors arrive both as numeric what and extra and as string codes with a message.
     */
    boolean onError(int what, int extra, String errorCode, String errorCodeOther, String errorMsgOther);

    void onBufferingUpdate(int percent);

    /** what: 701 卡顿开始，702 卡顿结束 */
    boolean onInfo(int what, int extra);

    void onSeekComplete();

    void onCompletion();

    void onAdEvent(AdEvent event);

    void canSeek(boolean canSeek);

    void canExit(boolean canExit);

    void onSeek(int position);
}
