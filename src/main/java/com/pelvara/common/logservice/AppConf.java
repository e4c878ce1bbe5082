package com.pelvara.common.logservice;

import com.pelvara.ThriftClient.LogConf;

import java.util.HashMap;
import java.util.Map;

/**
 * The log config the log server hands out (LogService.getConf, Kryo-serialized and gzipped): the
 * app's token and status, the most rows kept per log, the config's version and each log's LogConf.
 */
public class AppConf {

    private String appToken;
    private int appStatus;
    private int threshMAX;
    private int sVersion;
    private Map<String, LogConf> logConf = new HashMap<String, LogConf>();

    public AppConf() {
    }

    public AppConf(String appToken, int appStatus, int threshMAX, int sVersion, Map<String, LogConf> logConf) {
        this.appToken = appToken;
        this.appStatus = appStatus;
        this.threshMAX = threshMAX;
        this.sVersion = sVersion;
        this.logConf = logConf;
    }

    public String getAppToken() {
        return appToken;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getThreshMAX() {
        return threshMAX;
    }

    public int getSVersion() {
        return sVersion;
    }

    public Map<String, LogConf> getLogConf() {
        return logConf;
    }
}
