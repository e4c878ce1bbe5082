package com.selnolix.logincenter.launch.data;

import com.google.gson.annotations.SerializedName;

/**
 * User info answered by the account service's info call and cached by TokenStore.
 */
public class UserInfo {
    @SerializedName("open_id")
    private String mOpenId;
    @SerializedName("nickname")
    private String mNickname;

    public String getOpenId() {
        return mOpenId;
    }

    public String getNickname() {
        return mNickname;
    }
}
