/*
 * Reads and writes single string and boolean values in private SharedPreferences files chosen by
 * name, plus string values stored encrypted through CryptoUtils. Each call opens the named
 * preferences again, and writes use commit, so they finish before returning and report success as
 * a boolean. Encrypted values must be read with getEncryptedString, which uses the same fixed
 * password as putEncryptedString.
 */
package com.pridelix.wsplayersdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreferenceUtils {
    private static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String keyName, String defaultValue) {
        SharedPreferences prefs = getPreferences(context, name);
        return prefs.getString(keyName, defaultValue);
    }

    public static boolean getBoolean(Context context, String name, String keyName, boolean defaultValue) {
        SharedPreferences prefs = getPreferences(context, name);
        return prefs.getBoolean(keyName, defaultValue);
    }

    public static boolean putString(Context context, String name, String keyName, String value) {
        SharedPreferences prefs = getPreferences(context, name);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(keyName, value);
        return ed.commit();
    }

    public static boolean putBoolean(Context context, String name, String keyName, boolean value) {
        SharedPreferences prefs = getPreferences(context, name);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(keyName, value);
        return ed.commit();
    }


    /**
     * A missing or empty stored value gives defaultValue; otherwise the result is the decrypted
     * text, or null if decryption fails, and defaultValue is not used in that case.
     */
    public static String getEncryptedString(Context context, String name, String keyName, String defaultValue) {
        String value = getString(context, name, keyName, "");
        return !TextUtils.isEmpty(value) ? CryptoUtils.decrypt("YOUR_PREFERENCE_KEY", value) : defaultValue;
    }

    /**
     * Empty or null values are stored as they are, without encryption, so getEncryptedString reads
     * them back as defaultValue.
     */
    public static boolean putEncryptedString(Context context, String name, String keyName, String value) {
        if (!TextUtils.isEmpty(value)) {
            value = CryptoUtils.encrypt("YOUR_PREFERENCE_KEY", value);
        }
        return putString(context, name, keyName, value);
    }
}
