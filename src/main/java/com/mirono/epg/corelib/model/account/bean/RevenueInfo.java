/*
 * Records one revenue entry as twenty-nine string fields, each with a getter and a setter and each
 * defaulting to an empty string. No field is parsed, checked or linked to another. The class
 * defines no toString, so printing it shows only Object's default class name and hash.
 */
package com.mirono.epg.corelib.model.account.bean;

public class RevenueInfo {

    /**
     * stamp, orderdate and expireddate are kept as raw text with no date format enforced, so any
     * comparison between them needs parsing by the caller.
     */
    private String stamp = "";
    private String orderdate = "";
    private String expireddate = "";
    private String seqno = "";
    private String sessid = "";
    /**
     * uid, hid and oemid share names with identity fields in the query parameter beans, but here
     * they default to "" instead of null.
     */
    private String uid = "";
    private String hid = "";
    private String oemid = "";
    private String ispid = "";
    /**
     * countyid, provinceid, cityid and unitid are independent strings; nothing here keeps them
     * consistent with one another.
     */
    private String countyid = "";
    private String provinceid = "";
    private String cityid = "";
    private String unitid = "";
    private String natip = "";
    /**
     * mid, pid, fid and sid are each set on their own. A caller that fills this from partial data
     * leaves the rest at "" rather than null, so an emptiness check is needed, not a null check.
     */
    private String mid = "";
    private String pid = "";
    private String fid = "";
    private String sid = "";
    private String ptype = "";
    /**
     * fee is text, so a value such as 1.50 must be parsed by the caller before any sum; an unset
     * fee is "", which fails a numeric parse such as Double.parseDouble.
     */
    private String fee = "";
    /**
     * starttime, freeplayendtime and endtime are stored without any ordering check, so nothing
     * here guarantees that starttime comes before endtime.
     */
    private String starttime = "";
    private String freeplayendtime = "";
    private String endtime = "";
    private String oemtype = "";
    private String title = "";
    private String name = "";
    private String pname = "";
    private String usefullife = "";
    private String mtype = "";

    /**
     * Getters and setters are grouped alphabetically, not in field order; each one just returns or
     * replaces a single field and accepts null.
     */
    public String getCityid() {
        return cityid;
    }

    public String getCountyid() {
        return countyid;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getExpireddate() {
        return expireddate;
    }

    public String getFee() {
        return fee;
    }

    public String getFid() {
        return fid;
    }

    public String getFreeplayendtime() {
        return freeplayendtime;
    }

    public String getHid() {
        return hid;
    }

    public String getIspid() {
        return ispid;
    }

    public String getMid() {
        return mid;
    }

    public String getMtype() {
        return mtype;
    }

    public String getName() {
        return name;
    }

    public String getNatip() {
        return natip;
    }

    public String getOemid() {
        return oemid;
    }

    public String getOemtype() {
        return oemtype;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getPtype() {
        return ptype;
    }

    public String getSeqno() {
        return seqno;
    }

    public String getSessid() {
        return sessid;
    }

    public String getSid() {
        return sid;
    }

    public String getStamp() {
        return stamp;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUnitid() {
        return unitid;
    }

    public String getUsefullife() {
        return usefullife;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setCountyid(String countyid) {
        this.countyid = countyid;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setExpireddate(String expireddate) {
        this.expireddate = expireddate;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFreeplayendtime(String freeplayendtime) {
        this.freeplayendtime = freeplayendtime;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setIspid(String ispid) {
        this.ispid = ispid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNatip(String natip) {
        this.natip = natip;
    }

    public void setOemid(String oemid) {
        this.oemid = oemid;
    }

    public void setOemtype(String oemtype) {
        this.oemtype = oemtype;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public void setSeqno(String seqno) {
        this.seqno = seqno;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public void setUsefullife(String usefullife) {
        this.usefullife = usefullife;
    }

}
