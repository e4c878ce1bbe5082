package com.vo.sdk.bean;

/**
 * The account server's reply to an order request (BaseOem.uniPay / uniPayWithDetails), read by
 * Gson from JSON {"errorCode","orderId","notifyUrl"}: errorCode "0" means the order was placed,
 * orderId is the order the pay screen pays, notifyUrl where the server learns of the payment.
 */
public class UniPayResult {
    private String errorCode;
    private String orderId;
    private String notifyUrl;

    public String getErrorCode() {
        return errorCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
