/*
 * Immutable record of one user's state at one moment, with two text forms: comma-separated with
 * raw milliseconds, and tab-separated with formatted times.
 */
package com.pridelix.appspeed.event;

import com.pridelix.appspeed.utils.CommonUtils;

/**
 * One recorded state of one user. toString is the line uploaded; toLogLine the same for the log, with times
 * as clock times.
 */
public class EventRecord {
    private final String userId;
    private final long time;
    private final EventState state;
    /**
     * The session start from EventManager.start, or the record's own time before start was called.
     */
    private final long startTime;
    /**
     * When the current run of the same state began; it equals time for the first record of a run.
     */
    private final long eventStartTime;
    private final int authResult;
    private final String node;

    public EventRecord(String userId, long time, EventState state, long startTime, long eventStartTime,
                       int authResult, String node) {
        this.userId = userId;
        this.time = time;
        this.state = state;
        this.startTime = startTime;
        this.eventStartTime = eventStartTime;
        this.authResult = authResult;
        this.node = node;
    }

    public EventState getState() {
        return state;
    }

    public long getEventStartTime() {
        return eventStartTime;
    }

    public String toLogLine() {
        return userId + "\t" + CommonUtils.formatTime(time) + "\t" + state + "\t" + CommonUtils.formatTime(startTime)
                + "\t" + CommonUtils.formatTime(eventStartTime) + "\t" + authResult + "\t" + node;
    }

    @Override
    public String toString() {
        // Example: "0,1700,FOREGROUND,1000,1500,0,node", where the last field is empty when no
        // node is known.
        return userId + "," + time + "," + state + "," + startTime + "," + eventStartTime + "," + authResult + "," + node;
    }
}
