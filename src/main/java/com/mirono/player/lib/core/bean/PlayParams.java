package com.mirono.player.lib.core.bean;

import com.mirono.player.lib.core.base.BaseMediaPlayer;

import java.io.Serializable;

/**
 * Plain holder of play request identifiers. Every field can be changed through its setter, and no
 * getter or setter checks or converts its value.
 */
public class PlayParams implements Serializable {

    /**
     * Keep this value fixed while the field set stays compatible. Changing it makes previously
     * serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6715816580992537522L;
    private String aid;
    private String mclassify;
    private String sid;
    private String msid;
    private String mid;
    private String pid;
    /**
     * Neither constructor takes partnerid, so it stays null until setPartnerid is called.
     */
    private String partnerid;
    private String playtype;
    private String jumpplay;
    private String channelCode;
    private BaseMediaPlayer.PlayType chargeType;
    private String mtype;
    private String epgid;
    private String cpid;
    private String aid3;
    private String mid3;

    public PlayParams(String aid, String mclassify, String sid, String msid, String mid, String pid, String playtype, String jumpplay, String channelCode,
                      BaseMediaPlayer.PlayType chargeType, String mtype, String epgid){
        // The short form fills cpid, aid3 and mid3 with empty strings rather than null. Their
        // getters therefore never return null for objects built this way unless a setter later
        // stores null.
        this(aid,mclassify, sid,msid,mid, pid, playtype, jumpplay,channelCode,chargeType,mtype,epgid,"","","");
    }

    
    /**
     * Stores every argument exactly as given, and null is accepted for any of them.
     */
    public PlayParams(String aid, String mclassify, String sid,String msid,String mid,String pid, String playtype, String jumpplay, String channelCode,
            BaseMediaPlayer.PlayType chargeType,String mtype,String epgid,String cpid,String aid3,String mid3) {
        this.aid = aid;
        this.mclassify = mclassify;
        this.sid = sid;
        this.msid = msid;
        this.mid = mid;
        this.pid = pid;
        this.playtype = playtype;
        this.jumpplay = jumpplay;
        this.channelCode = channelCode;
        this.chargeType = chargeType;
        this.mtype = mtype;
        this.epgid = epgid;
        this.cpid = cpid;
        this.aid3 = aid3;
        this.mid3 = mid3;
    }


    /**
     * @return the aid
     */
    public String getAid() {
        return aid;
    }

    public String getAid3() {
        return aid3;
    }

    /**
     * 
     * @return channelCode
     */
    public String getChannelCode() {
        return channelCode;
    }

    public BaseMediaPlayer.PlayType getChargeType() {
        return chargeType;
    }

    /**
     * @return the cpid
     */
    public String getCpid() {
        return cpid;
    }

    /**
     * @return the epgid
     */
    public String getEpgid() {
        return epgid;
    }

    /**
     * @return the jumpplay
     */
    public String getJumpplay() {
        return jumpplay;
    }

    /**
     * @return the mclassify
     */
    public String getMclassify() {
        return mclassify;
    }

    /**
     * @return the mid
     */
    public String getMid() {
        return mid;
    }

    public String getMid3() {
        return mid3;
    }
    /**
     * @return the msid
     */
    public String getMsid() {
        return msid;
    }

    /**
     * @return the mtype
     */
    public String getMtype() {
        return mtype;
    }

    /**
     * @return the partnerid
     */
    public String getPartnerid() {
        return partnerid;
    }

    /**
     * @return the pid
     */
    public String getPid() {
        return pid;
    }

    public String getPlaytype() {
        return playtype;
    }

    /**
     * @return the sid
     */
    public String getSid() {
        return sid;
    }

    /**
     * @param aid the aid to set
     */
    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAid3(String aid3){
        this.aid3 = aid3;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChargeType(BaseMediaPlayer.PlayType chargeType) {
        this.chargeType = chargeType;
    }

    /**
     * @param cpid the cpid to set
     */
    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    /**
     * @param epgid the epgid to set
     */
    public void setEpgid(String epgid) {
        this.epgid = epgid;
    }

    /**
     * @param jumpplay the jumpplay to set
     */
    public void setJumpplay(String jumpplay) {
        this.jumpplay = jumpplay;
    }

    /**
     * @param mclassify the mclassify to set
     */
    public void setMclassify(String mclassify) {
        this.mclassify = mclassify;
    }

    /**
     * @param mid the mid to set
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMid3(String mid3){
        this.mid3 = mid3;
    }

    /**
     * @param msid the msid to set
     */
    public void setMsid(String msid) {
        this.msid = msid;
    }

    /**
     * @param mtype the mtype to set
     */
    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    /**
     * @param partnerid the partnerid to set
     */
    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    /**
     * @param pid the pid to set
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlaytype(String playtype) {
        this.playtype = playtype;
    }

    /**
     * @param sid the sid to set
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

}
