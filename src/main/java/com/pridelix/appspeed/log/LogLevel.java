package com.pridelix.appspeed.log;

/**
 * Log levels; the configured report level is stored as its number.
 */
public enum LogLevel {
    VERBOSE(0), DEBUG(1), INFO(2), WARN(3), ERROR(4);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown number gives INFO.
     */
    public static LogLevel fromValue(int value) {
        for (LogLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        return INFO;
    }
}
