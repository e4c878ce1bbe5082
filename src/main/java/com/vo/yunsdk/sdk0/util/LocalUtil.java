/*
 * Process-wide string store in the private "yunsdk_local" preferences file; init must run before
 * getLocal or saveLocal, which read the preferences field that init sets.
 */
package com.vo.yunsdk.sdk0.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sdk 本地保存（版本号等），init 之后可用
 */
public class LocalUtil {
    private static final LocalUtil instance = new LocalUtil();
    private SharedPreferences preferences;

    public static LocalUtil GetInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is used, so the singleton keeps no reference to an Activity;
        // calling init again fetches the same file.
        preferences = context.getApplicationContext().getSharedPreferences("yunsdk_local", Context.MODE_PRIVATE);
    }

    public String getLocal(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveLocal(String key, String value) {
        // apply writes to disk in the background, while getLocal sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
