/*
 * Describes one product as eleven string fields, each defaulting to an empty string, with plain
 * accessors and a toString that lists every field. No value is parsed or validated, so fees, times
 * and usefullife stay as whatever text the caller set.
 */
package com.mirono.epg.corelib.model.account.bean;

public class ProductInfo {

    /**
     * Because of the empty-string defaults, getters return "" rather than null on a new object.
     * The setters still accept null, and the matching getter then returns null.
     */
    private String pid = "";
    private String name = "";
    private String usefullife = "";
    private String note = "";
    private String ptype = "";
    /**
     * fee and costfee are separate strings; nothing here converts or compares them, so any
     * arithmetic on them is up to the caller.
     */
    private String fee = "";
    private String costfee = "";
    private String order = "";
    /**
     * stime and etime are stored as raw text, with no check on their order.
     */
    private String stime = "";
    private String etime = "";
    private String groupname = "";

    public String getCostfee() {
        return costfee;
    }

    public String getEtime() {
        return etime;
    }

    public String getFee() {
        return fee;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getOrder() {
        return order;
    }

    public String getPid() {
        return pid;
    }

    public String getPtype() {
        return ptype;
    }

    public String getStime() {
        return stime;
    }

    public String getUsefullife() {
        return usefullife;
    }

    public void setCostfee(String costfee) {
        this.costfee = costfee;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setUsefullife(String usefullife) {
        this.usefullife = usefullife;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order with each value quoted, so a new object prints
        // pid='' and a field set to null prints as 'null'.
        return "ProductInfo{" +
                "pid='" + pid + '\'' +
                ", name='" + name + '\'' +
                ", usefullife='" + usefullife + '\'' +
                ", note='" + note + '\'' +
                ", ptype='" + ptype + '\'' +
                ", fee='" + fee + '\'' +
                ", costfee='" + costfee + '\'' +
                ", order='" + order + '\'' +
                ", stime='" + stime + '\'' +
                ", etime='" + etime + '\'' +
                ", groupname='" + groupname + '\'' +
                '}';
    }
}
