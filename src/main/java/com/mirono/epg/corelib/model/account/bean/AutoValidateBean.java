/*
 * Wraps a single OrderList on top of BaseAccountInfo; the reference stays null until setOrderlist
 * is called.
 */
package com.mirono.epg.corelib.model.account.bean;

public class AutoValidateBean extends BaseAccountInfo{
    private OrderList orderlist;

    public OrderList getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(OrderList orderlist) {
        this.orderlist = orderlist;
    }
}
