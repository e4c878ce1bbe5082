package com.selnolix.mirono.video.module.AutoFeedback;

import cn.bmob.v3.BmobObject;

/**
 * Cloud copy of a LocalOrder row, saved through the Bmob SDK. feedbackId ties it to the feedback
 * record it was sent with.
 */
public class OrderHistory extends BmobObject {
    /* 所属的反馈记录id */
    private String feedbackId;
    //商品id
    private String goodId;
    //商品名称
    private String productName;
    //对应的订单id
    private String upoOrderId;

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUpoOrderId() {
        return upoOrderId;
    }

    public void setUpoOrderId(String upoOrderId) {
        this.upoOrderId = upoOrderId;
    }
}
