/*
 * Holds account strings such as uid, hid, spid, balance, mobile and linestatus, plus a nested
 * OrderList, on top of BaseAccountBean. Every string starts empty and the order list starts null.
 * Values are stored exactly as given.
 */
package com.mirono.epg.corelib.model.account.bean;

public class UserProductInfo extends BaseAccountBean {

    private String respsequenceno = "";
    private String uid = "";
    private String hid = "";
    private String spid = "";
    /**
     * balance is text, so any numeric use needs parsing by the caller, and the empty default is
     * not a number.
     */
    private String balance = "";
    /**
     * password is held and returned as plain text by these accessors, with no masking or encoding
     * in this class.
     */
    private String password = "";
    private String mobile = "";
    private String lastalive = "";
    private String linestatus = "";

    /**
     * Stays null until setOrderlist is called, so code that reads orders must check for null
     * before calling getOrderlist().getOrderlist().
     */
    private OrderList orderlist = null;

    public String getBalance() {
        return balance;
    }

    public String getHid() {
        return hid;
    }

    public String getLastalive() {
        return lastalive;
    }

    public String getLinestatus() {
        return linestatus;
    }

    public String getMobile() {
        return mobile;
    }

    public OrderList getOrderlist() {
        return orderlist;
    }

    public String getPassword() {
        return password;
    }

    public String getRespsequenceno() {
        return respsequenceno;
    }

    public String getSpid() {
        return spid;
    }

    public String getUid() {
        return uid;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setLastalive(String lastalive) {
        this.lastalive = lastalive;
    }

    public void setLinestatus(String linestatus) {
        this.linestatus = linestatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderlist(OrderList orderlist) {
        this.orderlist = orderlist;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRespsequenceno(String respsequenceno) {
        this.respsequenceno = respsequenceno;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
