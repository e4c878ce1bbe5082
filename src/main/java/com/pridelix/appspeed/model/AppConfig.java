/*
 * Keeps the SDK's configuration in two roles. The shared instance carries the app key, channel id
 * and user id set at startup. Objects that Gson builds from the config server's JSON carry every
 * other field. Gson skips transient fields by default, so a parsed answer never fills the three
 * identity fields and they live only on the shared instance.
 */
package com.pridelix.appspeed.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The instance from getInstance holds the app key, channel and user given at init; instances parsed from the
 * config server's answer carry the configuration.
 */
public class AppConfig {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AppConfig instance = new AppConfig();

    private transient String appKey;
    private transient String channelId;
    private transient String userId;

    private String cv;
    private int period;
    /**
     * Stays a raw int from the JSON. Gson leaves it 0 when the key is absent, and
     * isAppSpeedEnabled accepts only 1, so 0, 2 or a missing key all mean disabled.
     */
    private int enableAppSpeed;
    private String idsUrl;
    private int proxyConnectTimeout;
    private int proxyConnectFailTimes;
    private String logReportUrl;
    private int logReportLevel;
    private int logReportCycle;
    private String actionReportUrl;
    private int actionReportCycle;
    private String vmsDomainId;
    private List<String> unflowIpList;

    public static AppConfig getInstance() {
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCv() {
        return cv;
    }

    public int getPeriod() {
        return period;
    }

    public boolean isAppSpeedEnabled() {
        return enableAppSpeed == 1;
    }

    public String getIdsUrl() {
        return idsUrl;
    }

    public int getProxyConnectTimeout() {
        return proxyConnectTimeout;
    }

    public int getProxyConnectFailTimes() {
        return proxyConnectFailTimes;
    }

    public String getLogReportUrl() {
        return logReportUrl;
    }

    public int getLogReportLevel() {
        return logReportLevel;
    }

    public int getLogReportCycle() {
        return logReportCycle;
    }

    public String getActionReportUrl() {
        return actionReportUrl;
    }

    public int getActionReportCycle() {
        return actionReportCycle;
    }

    public String getVmsDomainId() {
        return vmsDomainId;
    }

    public List<String> getUnflowIpList() {
        // A missing list leaves the field null, and each call then returns a new empty list.
        // Callers can iterate without a null check, but anything added to that list is lost.
        return unflowIpList != null ? unflowIpList : new ArrayList<String>();
    }
}
