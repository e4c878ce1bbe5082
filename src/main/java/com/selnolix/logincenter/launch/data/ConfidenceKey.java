/*
 * Carries a key record between JSON and Java through Gson, with each field bound to a JSON key by
 * @SerializedName. objectFromData parses a string into an instance, and the accessors read and
 * write the fields unchanged.
 */
package com.selnolix.logincenter.launch.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ConfidenceKey {

    @SerializedName("app_id")
    private String mAppId;
    @SerializedName("app_secret")
    private String mAppSecret;
    /**
     * This key is camelCase while the others are snake_case. The value is held as a String, so
     * Gson reads a JSON number here as its text form.
     */
    @SerializedName("expireIn")
    private String mExpireIn;
    @SerializedName("key")
    private String mKey;
    @SerializedName("sn")
    private String mSn;

    /**
     * Returns null for null or empty input, and Gson throws JsonSyntaxException on malformed JSON.
     */
    public static ConfidenceKey objectFromData(String str) {

        return new Gson().fromJson(str, ConfidenceKey.class);
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getAppSecret() {
        return mAppSecret;
    }

    public void setAppSecret(String appSecret) {
        mAppSecret = appSecret;
    }

    public String getSn() {
        return mSn;
    }

    public void setSn(String sn) {
        mSn = sn;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getExpireIn() {
        return mExpireIn;
    }

    public void setExpireIn(String expireIn) {
        mExpireIn = expireIn;
    }
}
