/*
 * Holds one token record as Gson maps it to and from JSON. Each private field is bound by
 * @SerializedName to a snake_case key. objectFromData builds an instance from a JSON string, and
 * toJson serializes the AccessToken it is passed. The getters and setters only read and write
 * those fields, with no checks.
 */
package com.selnolix.logincenter.launch.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class AccessToken {

    /**
     * The annotation values, not the Java field names, must match the JSON keys. Renaming a field
     * is harmless, but changing an annotation stops existing payloads from parsing into it.
     */
    @SerializedName("access_token")
    private String mAccessToken;
    @SerializedName("app_id")
    private String mAppId;
    @SerializedName("app_secret")
    private String mAppSecret;
    @SerializedName("expires_in")
    private long mExpiresIn;
    @SerializedName("grant_type")
    private String mGrantType;
    @SerializedName("refresh_token")
    private String mRefreshToken;
    @SerializedName("sn")
    private String mSerialNum;
    @SerializedName("start_time")
    private long mStartTime;
    @SerializedName("token_type")
    private String mTokenType;

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
     * JSON, so callers get either a populated object, null or an exception.
     */
    public static AccessToken objectFromData(String str) {

        return new Gson().fromJson(str, AccessToken.class);
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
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

    public long getExpiresIn() {
        return mExpiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        mExpiresIn = expiresIn;
    }

    public String getGrantType() {
        return mGrantType;
    }

    public void setGrantType(String grantType) {
        mGrantType = grantType;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public String getSerialNum() {
        return mSerialNum;
    }

    public void setSerialNum(String serialNum) {
        mSerialNum = serialNum;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public void setTokenType(String tokenType) {
        mTokenType = tokenType;
    }

    /**
     * Serializes the argument, not this instance, so token.toJson(other) writes the fields of
     * other. Passing null yields the JSON text null.
     */
    public String toJson(AccessToken accessToken) {
        return new Gson().toJson(accessToken);
    }
}
