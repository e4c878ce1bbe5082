/*
 * Stores the app id and key in private preferences so that calls made later, even in another
 * instance, can read them back.
 */
package com.selnolix.logincenter.base.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app id and key that LoginCenter.init was given, for the calls made outside it.
 */
public class BusinessConstant {
    private static final String PREFS = "logincenter_app";
    private final SharedPreferences mPrefs;

    public BusinessConstant(Context context) {
        // The application context avoids holding on to an activity.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String appId, String appKey) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("app_id", appId).putString("app_key", appKey).commit();
    }

    public String getAppID() {
        // Null until save has run.
        return mPrefs.getString("app_id", null);
    }

    public String getAppKey() {
        return mPrefs.getString("app_key", null);
    }
}
