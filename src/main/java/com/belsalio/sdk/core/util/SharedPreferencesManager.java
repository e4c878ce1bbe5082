/*
 * Wraps SharedPreferences behind static getters and setters for string, boolean and int values,
 * each addressed by a preferences file name (model) and a key. createInstance must run first,
 * because it stores the context in a static field that every method reads. Until then, puts are
 * dropped and gets return the caller's default. Only the first createInstance call keeps its
 * context, and later calls do nothing. Writes use apply, so they return before the data reaches
 * disk.
 */
package com.belsalio.sdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsalio.sdk.core.util2.AdLogger;

/**
 * static access to SharedPreferences, usable after {@link #createInstance(Context)}
 */
public class SharedPreferencesManager {

    private static SharedPreferencesManager instance = null;
    /**
     * The constructor sets this field, and every static accessor reads it.
     */
    private static Context appContext = null;

    private SharedPreferencesManager(Context context){
        appContext = context;
    }

    /**
     * Passing null still creates the instance but leaves appContext null, so every access keeps
     * taking the fallback path.
     */
    public static void createInstance(Context context){
        if(instance== null){
            instance = new SharedPreferencesManager(context);
            AdLogger.debug("SharedPreferencesManager , createInstance()");
        }
    }

    public static void putString(String model, String key, String value){
        // Before createInstance, writes are silently dropped.
        if(instance!=null && appContext!=null){
            // Each distinct model name maps to its own preferences file, and MODE_PRIVATE limits
            // it to this app.
            SharedPreferences sp = appContext.getSharedPreferences(model, Context.MODE_PRIVATE);
            // apply updates the in-memory copy at once and writes to disk in the background, so a
            // following getString already sees the new value.
            sp.edit().putString(key, value).apply();
        }
    }
    /**
     * Before createInstance, this returns defaultValue.
     */
    public static String getString(String model, String key, String defaultValue){
        String result = defaultValue;
        if(instance!=null && appContext!=null){
            SharedPreferences sp = appContext.getSharedPreferences(model, Context.MODE_PRIVATE);
            // If the key holds a value of another type, SharedPreferences throws
            // ClassCastException instead of returning the default.
            result = sp.getString(key,defaultValue);
        }
        return result;
    }
    public static void putBoolean(String model, String key, boolean value){
        if(instance!=null && appContext!=null){
            SharedPreferences sp = appContext.getSharedPreferences(model, Context.MODE_PRIVATE);
            sp.edit().putBoolean(key,value).apply();;
        }
    }

    public static boolean getBoolean(String model, String key, boolean defaultValue){
        boolean result = defaultValue;
        if(instance!=null && appContext!=null){
            SharedPreferences sp = appContext.getSharedPreferences(model, Context.MODE_PRIVATE);
            result = sp.getBoolean(key,defaultValue);
        }
        return result;
    }

    public static void putInt(String model, String key, int value){
        if(instance!=null && appContext!=null){
            SharedPreferences sp = appContext.getSharedPreferences(model, Context.MODE_PRIVATE);
            sp.edit().putInt(key, value).apply();
        }
    }


    public static int getInt(String model, String key, int defaultValue){
        int result = defaultValue;
        if(instance!=null && appContext!=null){
            SharedPreferences sp = appContext.getSharedPreferences(model, Context.MODE_PRIVATE);
            result = sp.getInt(key,defaultValue);
        }
        return result;
    }
}
