/*
 * Plain data holder with no logic: every setter stores its value unchanged and every getter
 * returns it, so a field that was never set reads as null.
 */
package com.selnolix.mirono.video.module.Order.bean;

/**
 * One row of the order record list: service name, order date, end time, order id, price and
 * state, all as text.
 */
public class OrderRecordingBean {
    private String serviceName;
    private String orderData;
    private String endTime;
    private String orderId;
    /**
     * Price, like the dates, stays text: nothing here parses or formats it, so the code that fills
     * or shows the row decides its form.
     */
    private String price;
    /**
     * State is free text too, and no set of allowed values is checked.
     */
    private String state;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getOrderData() {
        return orderData;
    }

    public void setOrderData(String orderData) {
        this.orderData = orderData;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
