package com.pridelix.appspeed.event;

/**
 * States recorded for the action report: the SDK started, the app in front or behind.
 */
public enum EventState {
    START, FOREGROUND, BACKGROUND
}
