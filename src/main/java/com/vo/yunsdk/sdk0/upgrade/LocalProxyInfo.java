package com.vo.yunsdk.sdk0.upgrade;

/**
 * 本地代理 /info 信息
 */
public class LocalProxyInfo {
    private String version;
    private String buildVersion;
    private String vliveVersion;
    private String bufratio;
    private String downspeed;
    private String vooletvVersion;
    private String agentVersion;
    private String realtimeSpeed;
    private String averageSpeed;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }

    public String getVliveVersion() {
        return vliveVersion;
    }

    public void setVliveVersion(String vliveVersion) {
        this.vliveVersion = vliveVersion;
    }

    public String getBufratio() {
        return bufratio;
    }

    public void setBufratio(String bufratio) {
        this.bufratio = bufratio;
    }

    public String getDownspeed() {
        return downspeed;
    }

    public void setDownspeed(String downspeed) {
        this.downspeed = downspeed;
    }

    public String getVooletvVersion() {
        return vooletvVersion;
    }

    public void setVooletvVersion(String vooletvVersion) {
        this.vooletvVersion = vooletvVersion;
    }

    public String getAgentVersion() {
        return agentVersion;
    }

    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }

    public String getRealtimeSpeed() {
        return realtimeSpeed;
    }

    public void setRealtimeSpeed(String realtimeSpeed) {
        this.realtimeSpeed = realtimeSpeed;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }
}
