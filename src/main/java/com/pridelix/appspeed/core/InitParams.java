/*
 * Immutable holder of the host's init values, built through Builder.
 */
package com.pridelix.appspeed.core;

/**
 * What AppSpeed.init needs from the host: its app key and channel.
 */
public class InitParams {
    private final String appKey;
    private final String channelId;

    /**
     * Copies the builder's values, so changing the builder after build leaves this object as it
     * was.
     */
    private InitParams(Builder builder) {
        appKey = builder.appKey;
        channelId = builder.channelId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public static class Builder {
        private String appKey;
        private String channelId;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        /**
         * Checks nothing: a null or empty app key passes through, and AppSpeed.init then answers
         * -1.
         */
        public InitParams build() {
            return new InitParams(this);
        }
    }
}
