package com.pelvara.common.beans;

/**
 * What one upload carries for one log: the app (its token), the log name and the rows, as a JSON
 * array of objects. Sent Kryo-serialized and gzipped (KryoUtil, GzipBytes).
 */
public class LogData {

    private String appName;
    private String logName;
    private String data;

    public LogData() {
    }

    public LogData(String appName, String logName, String data) {
        this.appName = appName;
        this.logName = logName;
        this.data = data;
    }

    public String getAppName() {
        return appName;
    }

    public String getLogName() {
        return logName;
    }

    public String getData() {
        return data;
    }
}
