package com.pelvara.common.beans;

import java.util.Map;

/**
 * One log row as sent by the app: the log (table) name and its fields.
 */
public class LogElement {

    private final String logName;
    private final Map<String, String> data;

    public LogElement(String logName, Map<String, String> data) {
        this.logName = logName;
        this.data = data;
    }

    public String getLogName() {
        return logName;
    }

    public Map<String, String> getData() {
        return data;
    }
}
