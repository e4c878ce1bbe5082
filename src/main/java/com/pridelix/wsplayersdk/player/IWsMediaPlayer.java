package com.pridelix.wsplayersdk.player;

import android.view.ViewGroup;

import java.util.List;

/**
 * 播放器接口定义 .
 */
public interface IWsMediaPlayer {

    /**
     * 异步加载Video
     * <p/>
     * <p>注意: 调用了此函数后, 不允许调用{@link #setVideoBitstream}  函数,即不允许手动切换码流.
     */
    void prepareAsync();
    
    /**
     * 设置播放容器,播放View是由全局唯一的TextureView组成。
     * 在Application.onCreate函数中调用此函数,设置播放容器。
     * 在播放器的生命周期中,这个函数应该只被调用一次.
     * 设置container后才允许start播放
     * @param container 用来放置播放View的ViewGroup
     */
    void setContainer(ViewGroup container);

    /**
     * 开始播放视频
     * <p>注意:如果播放过程中发生错误，播放器会自动重试当前码流。
     */
    void start();

    /**
     * 停止播放视频
     */
    void stop();

    /**
     * 暂停播放视频
     */
    void pause();


    /**
     * 回收播放器资源
     */
    void release();

    /**
     * 设置资源ID,用来获取视频信息。在start和prepareAsnc函数之前调用这个函数。
     */
    void setData(long videoId, long fileId);

    /**
     * 跳转到目标位置
     *
     * @param time 目标时间(单位:s)
     */
    void seekTo(long time);


    /**
     * 当前播放时间
     *
     * @return 播放时间 (单位 : s)
     */
    long getCurrentPosition();

    /**
     * 视频总时长
     *
     * @return 视频总时长, 未获取到视频信息时返回0
     */
    long getDuration();

    /**
     * 当前网速
     *
     * @return 网速 单位: kb/s
     */
    long getTcpSpeed();

    /**
     * 视频是否在播放
     *
     * @return 是否在播放
     */
    boolean isPlaying();

    /**
     * 视频的缓存时长
     *
     * @return 缓存时长(单位 s)
     */
    long getVideoCachedDuration();

    /**
     * 视频的缓存大小
     *
     * @return 缓存大小(单位 Bytes)
     */
    long getVideoCachedBytes();

    /**
     * 视频包数量
     *
     * @return 数量
     */
    long getVideoCachedPackets();

    /**
     * 开关debugView
     */
    void toggleDebugView(boolean isOn);

    /**
     * 设置播放View显示的视频尺寸
     * @param  type
     *     <ul>
     *         {@link #VIDEO_RATIO_ORIGINAL} : 按原视频大小显示<br>
     *         {@link #VIDEO_RATIO_STRETCH_TO_FIT} : 拉伸到Container大小显示<br>
     *         {@link #VIDEO_RATIO_FIXED_PERCENT_80} : 按容器80%大小显示<br>
     *         {@link #VIDEO_RATIO_FIXED_PERCENT_90} : 按容器90%大小显示
     *     </ul>
     */  
    void setVideoRatio(int type);

    /**
     * 设置播放器状态监听
     *
     * @param listener 监听事件
     */
    void setOnStateChangedListener(OnStateChangedListener listener);

    /**
     * 播放器状态监听
     */
    interface OnStateChangedListener {

        /**
         * 已经准备开始播放,可以调用 {@link IWsMediaPlayer#start()} 函数
         *
         * @param player 播放器
         */
        void onPrepared(IWsMediaPlayer player);

        /**
         * 开始播放
         * @param player 播放器
         */
        void onStarted(IWsMediaPlayer player);

        /**
         * 暂停播放
         * @param player 播放器
         */
        void onPaused(IWsMediaPlayer player);

        /**
         * 停止播放
         * @param player 播放器
         */
        void onStopped(IWsMediaPlayer player);

        /**
         * 播放完成
         * @param player 播放器
         */
        void onCompleted(IWsMediaPlayer player);

        /**
         * 播放出错
         * @param player 播放器
         * @param error 错误信息
         * @return 是否已处理  <p>true : 已处理此错误<br> false : 播放器内部进行处理</p>
         */
        boolean onError(IWsMediaPlayer player, ISdkError error);
    }

    /**
     * 设置视频尺寸变化监听
     *
     * @param listener 监听事件
     */
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    /**
     * 视频尺寸变化监听
     */
    interface OnVideoSizeChangedListener {
        /**
         * 视频尺寸变化监听
         * @param player 播放器
         * @param width 宽度
         * @param height 高度 
         * @param sarNum 视频尺寸比例
         * @param sarDen 视频尺寸比例
         */
        void onVideoSizeChanged(IWsMediaPlayer player, int width, int height,
                                int sarNum, int sarDen);
    }

    /**
     * 设置缓冲更新状态监听
     *
     * @param listener 监听事件
     */
    void setOnBufferChangedListener(OnBufferChangedListener listener);

    /**
     * 缓冲更新监听
     */
    interface OnBufferChangedListener {

        /**
         * 开始缓冲
         * @param player 播放器
         */
        void onBufferStart(IWsMediaPlayer player);

        /**
         * 缓冲完毕
         * @param player 播放器
         */
        void onBufferEnd(IWsMediaPlayer player);

        /**
         * 缓冲更新
         * @param player 播放器
         * @param percent 进度
         */
        void onBufferUpdate(IWsMediaPlayer player, int percent);

        /**
         * 缓存的进度
         * @param player 播放器
         * @param percent 进度
         */
        void onCacheUpdate(IWsMediaPlayer player, int percent);
    }

    /**
     * 设置拉动进度条完成监听
     *
     * @param listener 监听事件
     */
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    /**
     * 拉动进度条监听
     */
    interface OnSeekCompleteListener {

        /**
         * 拉动进度条完成
         * @param player 播放器
         */
        void onSeekComplete(IWsMediaPlayer player);
    }

    /**
     * 可以播放的码流列表信息.
     */
    interface OnBitStreamInfoListener {

        /**
         * 普通码流更新
         * @param player 播放器
         * @param bitstreamList 码流列表
         */
        void onPlayableBitStreamListUpdate(IWsMediaPlayer player, List<BitStream>
                bitstreamList);

        /**
         * VIP码流列表更新
         * @param player 播放器
         * @param bitstreamList vip码流列表
         */
        void onPlayableVipBitStreamListUpdate(IWsMediaPlayer player, List<BitStream>
                bitstreamList);

        /**
         * 当前默认码流更新
         * @param player 播放器
         * @param bitStream 码流
         */
        void onBitStreamSelected(IWsMediaPlayer player, BitStream bitStream);
    }

    /**
     * 设置码流信息监听
     *
     * @param l 监听事件
     */
    void setOnBitStreamInfoListener(OnBitStreamInfoListener l);

    /**
     * 手动切换码流事件
     *
     * @param bitstream 想要切换的码流
     */
    void setVideoBitstream(BitStream bitstream);

    /**
     * 码流改变的监听
     */
    interface OnBitStreamChangeListener {

        /**
         * 正在切换码流
         * @param oldStream old
         * @param newStream new
         */
        void OnBitStreamChanging(BitStream oldStream, BitStream newStream);

        /**
         * 码流切换完成
         * @param newBitStream new
         */
        void OnBitStreamChanged(BitStream newBitStream);
    }

    /**
     * 监听 码流切换事件.
     *
     * @param l 监听
     */
    void setOnBitStreamChangeListener(OnBitStreamChangeListener l);

    /**
     * Video 头部,尾部信息
     */
    interface OnHeaderTailerInfoListener {

        /**
         * 头部结尾时间更新
         * @param player 播放器
         * @param header 头部
         * @param tailer 结尾
         */
        void onHeaderTailerInfoReady(IWsMediaPlayer player, long header, long tailer);
    }

    /**
     * 监听Header,Tailer时间信息
     *
     * @param listener 监听
     */
    void setOnHeaderTailerInfoListener(OnHeaderTailerInfoListener listener);

    /**
     * 按原视频大小显示
     */
    int VIDEO_RATIO_ORIGINAL = 1;

    /**
     * 适屏显示
     */
    int VIDEO_RATIO_STRETCH_TO_FIT = 2;

    /**
     * 缩成容器80%大小
     */
    int VIDEO_RATIO_FIXED_PERCENT_80 = 5;

    /**
     * 缩成容器90%大小
     */
    int VIDEO_RATIO_FIXED_PERCENT_90 = 6;
}
