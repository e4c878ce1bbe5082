/*
 * Wraps one private SharedPreferences file, opened by name. Each write goes through apply, so the
 * file is written in the background while reads on the same object see the new value at once.
 * String collections are stored as one JSON array string via Gson and parsed back when read. The
 * proxy methods delegate to the list methods.
 */
package com.pridelix.appspeed.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shared preferences of the SDK; lists and sets are kept as JSON arrays, proxies as "host:port" strings.
 */
public class PrefsStore {
    private final SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * Throws ClassCastException when the key holds a number.
     */
    public String getString(String key, String defValue) {
        // If defValue is null and the key is missing, the result is null. Any non-null default is
        // returned as given.
        String value = prefs.getString(key, defValue);
        return value != null ? value : defValue;
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * A null collection removes the key.
     */
    public void put(String key, Collection<String> values) {
        if (values == null) {
            prefs.edit().remove(key).apply();
        } else {
            putString(key, new Gson().toJson(values));
        }
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        // Like getString, this throws ClassCastException when the key holds a string.
        return prefs.getInt(key, defValue);
    }

    public List<String> getStringList(String key) {
        // A missing key reads as "", which Gson parses to null, so the result is a new empty list.
        // Stored text that is not a JSON array makes Gson throw.
        List<String> list = new Gson().fromJson(getString(key), new TypeToken<List<String>>() {
        }.getType());
        return list != null ? list : new ArrayList<String>();
    }

    public void putProxyList(String key, List<String> proxies) {
        put(key, proxies);
    }

    public List<String> getProxyList(String key) {
        return getStringList(key);
    }
}
