/*
 * Pairs a count string with a list of OrderInfo entries.
 */
package com.mirono.epg.corelib.model.account.bean;

import java.util.List;

public class OrderList {

    /**
     * Kept separate from orderlist: nothing here makes it match the list's size, and it starts as
     * an empty string while the list starts null.
     */
    private String count = "";
    private List<OrderInfo> orderlist = null;

    public String getCount() {
        return count;
    }

    public List<OrderInfo> getOrderlist() {
        return orderlist;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setOrderlist(List<OrderInfo> orderlist) {
        this.orderlist = orderlist;
    }
}
