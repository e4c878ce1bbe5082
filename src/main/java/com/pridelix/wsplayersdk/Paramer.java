/*
 * Mutable holder for the two init values; neither setter checks its argument, so either value may
 * stay null.
 */
package com.pridelix.wsplayersdk;

/**
 * 初始化 {@link WsPlayerSdk} 所需的参数: app key 与渠道号
 */
public class Paramer {
    private String appKey;
    private String channelId;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
