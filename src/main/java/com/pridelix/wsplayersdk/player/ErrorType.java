package com.pridelix.wsplayersdk.player;

/**
 * 错误类型
 */
public enum ErrorType {
	
    /**
     * 播放器异常
     */
    PLAYER_ERROR,

    /**
     * 播放参数错误
     */
    REQUEST_ERROR,

    /**
     * 鉴权失败
     */
    AUTHEN_ERROR,

    /**
     * 网络异常
     */
    NET_ERROR;

    /**
     * 错误详情
     */
    public enum Detail {

        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
        /**
         * 试看类型不合法
         */
        VIDEO_ERROR_LOOK_TYPE_SIX,
        /**
         * 试看类型不合法
         */
        VIDEO_ERROR_LOOK_TYPE_SIX_COMPLETE,
        /**
         * 试看鉴权失败
         */
        VIDEO_ERROR_LOOK_TYPE_AUTHEN_FALSE,
        /**
         * 码流错误
         */
        VIDEO_ERROR_FALUT_BIT_STREAM,
        /**
         * 非法视频
         */
        VIDEO_ILLGAL,
        /**
         * 不存在的视频
         */
        VIDEO_NO_EXEITENT,
        /**
         * 不存在的剧集
         */
        VIDEO_DRAMA_NO_EXEITENT,
        /**
         * 鉴权失败
         */
        VIDEO_AUTHEN_FALSE,
        /**
         * 内容安全拦截
         */
        VIDEO_SAFETY_ERROR,
        /**
         * 播放地址为空
         */
        VIDEO_ERROR_NULL_URL,
        /**
         * 播放URL为非法URL
         */
        VIDEO_ERROR_URL_ERROR,
        /**
         * 网络访问超时
         */
        NETWORK_TIMEOUT,
        /**
         * 网络异常
         */
        NETWORK_ERROR
    }

}
