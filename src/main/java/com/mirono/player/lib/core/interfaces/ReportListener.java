package com.mirono.player.lib.core.interfaces;

import android.content.Context;

/**
 * <p>
 * 播放状态 上报接口
 */

public interface ReportListener {

    /**
     * 上报库初始化
     *
     * @param context
     * @param appVersion
     * @param appId
     */
    void initReport(Context context, String appVersion, String appId);

    /**
     * 解析播放信息，创建会话并上报准备状态
     *
     * @param byRequestUrl 创建会话时需要解析的内容
     */
    void onPrepare(String byRequestUrl);

    /**
     * 开始播放
     */
    void onPlayStart();

    /**
     * 播放异常
     */
    void onError(int position);

    /**
     * 播放停止
     */
    void onPlayStop(int position);

    /**
     * 设置鉴权用时
     */
    void setAuthTime(String authcode, String restime, int resno);

    /**
     * 缓冲开始
     *
     * @param position 开始缓冲时播放器播放的位置
     */
    void onBufferStartAt(int position);

    /**
     * 缓冲结束
     *
     * @param position 缓冲结束时播放器播放的位置
     */
    void onBufferEndAt(int position);

    /**
     * 播放中卡顿开始
     *
     * @param position 卡顿开始时播放器播放的位置
     */
    void onStallStart(int position);

    /**
     * 播放中卡顿结束
     *
     * @param position 卡顿结束时播放器播放的位置
     */
    void onStallEnd(int position);

    /**
     * 缓冲结束，记录响应用时（毫秒）
     *
     * @param position
     */
    void onBufferEnd(int position);

    /**
     * 跳转
     *
     * @param fromPos
     * @param pos
     */
    void onSeek(int fromPos, int pos);

    /**
     * The shown reporters only store the ids here, and onPrepare reads them to build the
     * create-session report, so call this before onPrepare.
     */
    void startSession(String movmid, String movfid, String epgid, String cpid, String topd, String domain, String timeshift, String areadim);

    /**
     * BaseReport returns "" until a session has been created.
     */
    String getSessionId();

    /**
     * 暂停
     *
     * @param position
     */
    void onPauseAt(int position);

    /**
     * BaseReport leaves this and onResume as no-ops; only the position variants send a report.
     */
    void onPause();


    /**
     * 继续播放
     *
     * @param position
     */
    void onResumeAt(int position);

    void onResume();

    /**
     * 离开播放
     */
    void onStop();
}
