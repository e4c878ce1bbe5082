/*
 * Keeps one token and one user info as Gson JSON under fixed keys in private preferences. A single
 * shared instance serves every caller, built from the first context given. Every write and clear
 * uses commit, so it is stored before the method returns.
 */
package com.selnolix.logincenter.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selnolix.logincenter.launch.data.AccessToken;
import com.selnolix.logincenter.launch.data.UserInfo;

/**
 * The signed-in user's token and user info, kept as JSON in the login centre's preferences.
 */
public class TokenStore {
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_USER = "user_info";
    /**
     * Created once, lazily, under the class lock.
     */
    private static TokenStore instance;

    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();

    private TokenStore(Context context) {
        // Only the application context is kept, so a later getInstance call's context is ignored.
        mPrefs = context.getApplicationContext().getSharedPreferences("logincenter", Context.MODE_PRIVATE);
    }

    public static synchronized TokenStore getInstance(Context context) {
        if (instance == null) {
            instance = new TokenStore(context);
        }
        return instance;
    }

    public AccessToken getAccessToken() {
        String json = mPrefs.getString(KEY_TOKEN, null);
        // Null when no token has been stored or it was cleared.
        return json == null ? null : mGson.fromJson(json, AccessToken.class);
    }

    public void saveAccessToken(AccessToken accessToken) {
        // Saving again replaces the earlier token.
        mPrefs.edit().putString(KEY_TOKEN, mGson.toJson(accessToken)).commit();
    }

    public void saveToken(AccessToken accessToken) {
        // Same as saveAccessToken.
        saveAccessToken(accessToken);
    }

    public void clearAccessToken() {
        // Removes the token only; the user info stays until clearUserInfo.
        mPrefs.edit().remove(KEY_TOKEN).commit();
    }

    public void saveUserInfo(UserInfo userInfo) {
        mPrefs.edit().putString(KEY_USER, mGson.toJson(userInfo)).commit();
    }

    public void clearUserInfo() {
        mPrefs.edit().remove(KEY_USER).commit();
    }
}
