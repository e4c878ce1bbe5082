/*
 * Immutable record of the SDK version, player version, default bit stream name and H265 and Dolby
 * decoding support. Only H265 support has a getter, so the other four values can be read only
 * through toString, which prints all five fields.
 */
package com.pridelix.wsplayersdk;

/**
 * SDK 版本号, 播放器版本, 默认码率, 是否支持 H265 和杜比解码
 */
public class WsPlayerSdkInfo {
    private final String sdkVersion;
    private final String playerVersion;
    private final String defaultBitStream;
    private final boolean supportH265;
    private final boolean supportDolby;

    public WsPlayerSdkInfo(String sdkVersion, String playerVersion, String defaultBitStream,
                           boolean supportH265, boolean supportDolby) {
        this.sdkVersion = sdkVersion;
        this.playerVersion = playerVersion;
        this.defaultBitStream = defaultBitStream;
        this.supportH265 = supportH265;
        this.supportDolby = supportDolby;
    }

    public boolean isSupportH265() {
        return supportH265;
    }

    @Override
    public String toString() {
        return "WsPlayerSdkInfo{sdkVersion='" + sdkVersion + "', playerVersion='" + playerVersion
                + "', defaultBitStream='" + defaultBitStream + "', supportH265=" + supportH265
                + ", supportDolby=" + supportDolby + "}";
    }
}
