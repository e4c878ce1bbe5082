/*
 * Carries the fields of one report as strings. BaseReport wraps it in a ReportModel and serializes
 * it with a default Gson, so field names are the JSON keys and null fields are left out. A fresh
 * instance is filled for each report: event handlers set state and position fields, and BaseReport
 * adds session, sequence and auth data, plus screen and version details on session creation.
 */
package com.mirono.player.lib.core.report;

/**
 * <p> 播放状态 上报接口 需要传递的 字段
 */
public class Player {
    /**
     * Screen pixels and density cached by initReport, filled only on session creation.
     */
    private String width;
    private String height;
    private String dpi;

    /**
     * Set by BaseReport on every report; seqno only on state reports.
     */
    private String sessionid;
    private String seqno;
    /**
     * Seconds; on state reports a non-null value becomes the heartbeat baseline and must parse as
     * an int there, while null is replaced by epoch seconds.
     */
    private String playtime;

    /**
     * 上报的播放地址。
     */
    private String url;

    /**
     * Numeric code from PlayStateType.toString.
     */
    private String state;
    private String resno;
    /**
     * Seconds taken from the last buffer-end position.
     */
    private String restime;
    /**
     * Seek origin and target in whole seconds.
     */
    private String seekstart;
    private String seekstop;
    private String authcode;
    /**
     * Set only by EpgReport, and only when its stored auth time is positive.
     */
    private String authtime;
    private String movmid;
    private String movfid;
    private String epgid;
    private String cid;
    private String cpid;
    private String typecode;
    /**
     * "0" or "1" as chosen in the subclasses' onPrepare.
     */
    private String party3;
    private String cloudSdkVersion;
    /**
     * Proxy version on the async session path, an empty string on the synchronous one.
     */
    private String agentVersion;

    public String getAgentVersion() {
        return agentVersion;
    }

    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }


    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getDpi() {
        return dpi;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }


    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getSeqno() {
        return seqno;
    }

    public void setSeqno(String seqno) {
        this.seqno = seqno;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getResno() {
        return resno;
    }

    public void setResno(String resno) {
        this.resno = resno;
    }

    public String getRestime() {
        return restime;
    }

    public void setRestime(String restime) {
        this.restime = restime;
    }

    public String getSeekstart() {
        return seekstart;
    }

    public void setSeekstart(String seekstart) {
        this.seekstart = seekstart;
    }

    public String getSeekstop() {
        return seekstop;
    }

    public void setSeekstop(String seekstop) {
        this.seekstop = seekstop;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getAuthtime() {
        return authtime;
    }

    public void setAuthtime(String authtime) {
        this.authtime = authtime;
    }

    public String getMovmid() {
        return movmid;
    }

    public void setMovmid(String movmid) {
        this.movmid = movmid;
    }

    public String getMovfid() {
        return movfid;
    }

    public void setMovfid(String movfid) {
        this.movfid = movfid;
    }

    public String getEpgid() {
        return epgid;
    }

    public void setEpgid(String epgid) {
        this.epgid = epgid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getParty3() {
        return party3;
    }

    public void setParty3(String party3) {
        this.party3 = party3;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCloudSdkVersion() {
        return cloudSdkVersion;
    }

    public void setCloudSdkVersion(String cloudSdkVersion) {
        this.cloudSdkVersion = cloudSdkVersion;
    }


}
