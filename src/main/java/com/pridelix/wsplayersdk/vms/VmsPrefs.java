/*
 * Thin wrapper that reads and writes string values in the "playsdk_pref_config" preferences
 * through PreferenceUtils; ConfigInfoResEntity.saveConfig writes there and VmsClient reads the
 * URLs back.
 */
package com.pridelix.wsplayersdk.vms;

import android.content.Context;

import com.pridelix.wsplayersdk.util.PreferenceUtils;

class VmsPrefs {
  public static String getConfigValue(String key, Context context, String defValue) {
    return PreferenceUtils.getString(context, "playsdk_pref_config", key, defValue);
  }

  public static boolean saveConfigValue(String key, String value, Context context) {
    return PreferenceUtils.putString(context, "playsdk_pref_config", key, value);
  }
}
