/*
 * Both methods use one private preference file and choose the typed accessor from the value's
 * runtime class. Types other than Integer, Boolean, Float and Long are saved through toString, so
 * a Double 1.5 becomes the string "1.5".
 */
package com.selnolix.mirono.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in SharedPreferences: put stores a value by its type, get returns the stored value of
 * the default's type, or the default.
 */
public class SPUtils {
    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but a get right after put still sees the value
        // in memory.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A String or null default, or any other type, reads a string. If a value of another type
        // is stored under the key, getString throws ClassCastException.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
