/*
 * Reads one string setting from the "playsdk_pref_config" preference file through PreferenceUtils,
 * passing on the caller's default value.
 */
package com.pridelix.wsplayersdk;

import android.content.Context;

import com.pridelix.wsplayersdk.util.PreferenceUtils;

class SdkPrefs {
    public static String getPref(String key, Context context, String defaultValue) {

        return PreferenceUtils.getString(context, "playsdk_pref_config", key, defaultValue);
    }
}
