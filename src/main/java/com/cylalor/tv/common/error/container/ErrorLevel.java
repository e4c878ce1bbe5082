package com.cylalor.tv.common.error.container;

/**
 * Severity of an error code as sent in a report.
 */
public enum ErrorLevel {
    WARN(2),
    FATAL(4);

    private int level;

    ErrorLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
