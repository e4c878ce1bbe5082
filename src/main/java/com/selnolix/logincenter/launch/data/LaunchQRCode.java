/*
 * Gson maps the pushed JSON onto these fields by their serialized names; getters only read them.
 */
package com.selnolix.logincenter.launch.data;

import com.google.gson.annotations.SerializedName;

/**
 * QR-code login state pushed by the account service; on type "LOGIN" data holds the user's token.
 */
public class LaunchQRCode {
    /**
     * Absent fields stay null, and expires_in stays 0.
     */
    @SerializedName("type")
    private String mType;
    /**
     * Null when the push carries no data object.
     */
    @SerializedName("data")
    private DataBean mData;

    public String getType() {
        return mType;
    }

    public DataBean getData() {
        return mData;
    }

    public static class DataBean {
        @SerializedName("access_token")
        private String mAccessToken;
        @SerializedName("refresh_token")
        private String mRefreshToken;
        /**
         * A long, so large expiry values still fit.
         */
        @SerializedName("expires_in")
        private long mExpiresIn;
        @SerializedName("token_type")
        private String mTokenType;

        public String getAccessToken() {
            return mAccessToken;
        }

        public String getRefreshToken() {
            return mRefreshToken;
        }

        public long getExpiresIn() {
            return mExpiresIn;
        }

        public String getTokenType() {
            return mTokenType;
        }
    }
}
