/*
 * Keeps state records in one list per user id, in order of arrival. Readers count them and then
 * trim them oldest first after an upload. start stamps the session time that each later record
 * carries. Every method that changes the lists holds this object's monitor.
 */
package com.pridelix.appspeed.event;

import android.text.TextUtils;

import com.pridelix.appspeed.model.AppConfig;
import com.pridelix.appspeed.service.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The recorded states per user id, kept until they are uploaded. A state that goes on keeps the start time of
 * its first record.
 */
public class EventManager {
    private static final EventManager instance = new EventManager();
    private final ConcurrentHashMap<String, List<EventRecord>> events = new ConcurrentHashMap<>();
    private volatile boolean running;
    /**
     * Stays 0 until start(); records made before that use their own time instead.
     */
    private long startTime;

    public static EventManager getInstance() {
        return instance;
    }

    public synchronized void start() {
        running = true;
        startTime = System.currentTimeMillis();
    }

    public synchronized void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Records made without a user id go under "0".
     */
    public synchronized void addEvent(EventState state, int authResult) {
        String userId = AppConfig.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        long now = System.currentTimeMillis();
        List<EventRecord> list = events.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            events.put(userId, list);
        }
        EventRecord last = list.isEmpty() ? null : list.get(list.size() - 1);
        // When the state repeats, the earlier start carries over: FOREGROUND at 100 and again at
        // 160 both get 100, and a BACKGROUND at 200 gets 200.
        long eventStart = last != null && last.getState() == state ? last.getEventStartTime() : now;
        // The node is empty when there are no settings yet.
        String node = ServiceLocator.getSettings() != null ? ServiceLocator.getSettings().getNodeUrl() : "";
        list.add(new EventRecord(userId, now, state, startTime > 0 ? startTime : now, eventStart, authResult, node));
    }

    /**
     * Returns the live map, not a copy.
     */
    public ConcurrentHashMap<String, List<EventRecord>> getEvents() {
        return events;
    }

    public synchronized int getEventCount() {
        int count = 0;
        for (List<EventRecord> list : events.values()) {
            count += list.size();
        }
        return count;
    }

    /**
     * Removes the given number of records, the oldest of each user first.
     */
    public synchronized void removeEvents(int count) {
        // The map's iteration order decides which user loses records first. With A holding 3 and B
        // holding 2, removing 4 empties A and drops it, then removes B's oldest record.
        Iterator<Map.Entry<String, List<EventRecord>>> iterator = events.entrySet().iterator();
        while (count > 0 && iterator.hasNext()) {
            List<EventRecord> list = iterator.next().getValue();
            int removed = Math.min(count, list.size());
            // Clearing a subList view removes those elements from the list itself.
            list.subList(0, removed).clear();
            count -= removed;
            if (list.isEmpty()) {
                iterator.remove();
            }
        }
    }

    /**
     * A null id is skipped, since ConcurrentHashMap rejects null keys.
     */
    public synchronized void removeUserEvents(String userId) {
        if (userId != null) {
            events.remove(userId);
        }
    }

    public synchronized void clearEvents() {
        events.clear();
    }
}
