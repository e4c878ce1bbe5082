/*
 * Process-wide registry of result callbacks grouped under integer keys. All access to the
 * SparseArray, which is not thread-safe, goes through synchronized methods. Each group is a
 * copy-on-write set, so callers may iterate a returned set while others add to it.
 */
package com.selnolix.logincenter.event;

import android.util.SparseArray;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Process-wide AccessTokenCallbacks by key (1: login results).
 */
public class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    /**
     * One set per key, created on the first addListener for that key.
     */
    private final SparseArray<Set<AccessTokenCallback>> mCallbacks = new SparseArray<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(int key, AccessTokenCallback callback) {
        Set<AccessTokenCallback> set = mCallbacks.get(key);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            mCallbacks.put(key, set);
        }
        // Adding the same callback twice keeps a single entry.
        set.add(callback);
    }

    public synchronized boolean hasListener(int key) {
        Set<AccessTokenCallback> set = mCallbacks.get(key);
        return set != null && !set.isEmpty();
    }

    public synchronized void removeListener(int key) {
        // Drops the key's whole set; a set fetched earlier keeps its callbacks.
        mCallbacks.remove(key);
    }

    /**
     * The stored set itself, or null when nothing is registered under key.
     */
    public synchronized Set<AccessTokenCallback> getCallbacks(int key) {
        return mCallbacks.get(key);
    }

    public Set<AccessTokenCallback> getListeners(int key) {
        // Same as getCallbacks, and locks through it.
        return getCallbacks(key);
    }
}
