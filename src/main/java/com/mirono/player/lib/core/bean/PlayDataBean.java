/*
 * Holds the inputs of one play authentication as final fields, with chargeType the only enum among
 * them and playType the one field that can change. The constructor seeds playType from chargeType.
 * Until setPlayType is called, getPlayType returns the type the caller asked for; after that it
 * returns the type that was settled on. getChargeType keeps reporting the requested type as an
 * enum name, or as an empty string when none was given.
 */
package com.mirono.player.lib.core.bean;

import com.mirono.player.lib.core.base.BaseMediaPlayer.PlayType;

/**
 * 一次播放鉴权的请求数据：影片参数、两个鉴权地址（多请求时为主/副广告位），以及鉴权后确定的播放类型
 */
public class PlayDataBean {
    private final String aid;
    private final String mclassify;
    private final String sid;
    private final String msid;
    private final String mid;
    private final String pid;
    private final String ptype;
    private final String jumpplay;
    private final String channelCode;
    /**
     * This is the requested type; it is final, so later changes go only to playType.
     */
    private final PlayType chargeType;
    private final String mtype;
    private final String epgid;
    private final String adVersion;
    private final String adUrl;
    private final String adUrl2;
    private final String playUrlVersion;
    private final String authVersion;
    private final String partnerid;
    private final String aid3;
    private final String mid3;
    private final String cpid;
    /**
     * Starts equal to chargeType, so it is null when chargeType was null.
     */
    private PlayType playType;

    /**
     * Takes 21 arguments by position, most of them Strings, so swapping two neighbours still
     * compiles; the order matches the order in which the fields are declared.
     */
    public PlayDataBean(String aid, String mclassify, String sid, String msid, String mid, String pid,
                        String ptype, String jumpplay, String channelCode, PlayType chargeType, String mtype,
                        String epgid, String adVersion, String adUrl, String adUrl2, String playUrlVersion, String authVersion,
                        String partnerid, String aid3, String mid3, String cpid) {
        this.aid = aid;
        this.mclassify = mclassify;
        this.sid = sid;
        this.msid = msid;
        this.mid = mid;
        this.pid = pid;
        this.ptype = ptype;
        this.jumpplay = jumpplay;
        this.channelCode = channelCode;
        this.chargeType = chargeType;
        this.mtype = mtype;
        this.epgid = epgid;
        this.adVersion = adVersion;
        this.adUrl = adUrl;
        this.adUrl2 = adUrl2;
        this.playUrlVersion = playUrlVersion;
        this.authVersion = authVersion;
        this.partnerid = partnerid;
        this.aid3 = aid3;
        this.mid3 = mid3;
        this.cpid = cpid;
        this.playType = chargeType;
    }

    public String getAid() {
        return aid;
    }

    public String getMclassify() {
        return mclassify;
    }

    public String getSid() {
        return sid;
    }

    public String getMsid() {
        return msid;
    }

    public String getMid() {
        return mid;
    }

    public String getPid() {
        return pid;
    }

    public String getPtype() {
        return ptype;
    }

    public String getJumpplay() {
        return jumpplay;
    }

    public String getChannelCode() {
        return channelCode;
    }

    /** 鉴权请求的 chargetype 参数：请求时给的播放类型名，未给为空串 */
    public String getChargeType() {
        // A null chargeType yields "" rather than null, so callers always get a string; otherwise
        // the result is the constant's name.
        return chargeType == null ? "" : chargeType.name();
    }

    public String getMtype() {
        return mtype;
    }

    public String getEpgid() {
        return epgid;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getAdUrl2() {
        return adUrl2;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getAid3() {
        return aid3;
    }

    public String getMid3() {
        return mid3;
    }

    public String getCpid() {
        return cpid;
    }

    public PlayType getPlayType() {
        return playType;
    }

    /**
     * Only playType changes; getChargeType is unaffected, so both the requested type and the
     * settled type stay readable.
     */
    public void setPlayType(PlayType playType) {
        this.playType = playType;
    }
}
