/*
 * Builds one pay order as a Request and turns it into the JSON the pay flow sends. Callers fill
 * the Request through its setters and run the validateX checks they need, each of which throws
 * IllegalArgumentException naming the empty field. They then read the result from toString, whose
 * keys are the @SerializedName names.
 */
package com.selnolix.tvpay.data.builder;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the pay builders: holds the request whose string form (JSON, keyed like the signed
 * fields) KKPayClient hands to the pay screen.
 */
public abstract class RequestBuilder {

    /**
     * Created with the builder and never replaced, so every setter and getRequest work on the same
     * object.
     */
    protected Request request = new Request();

    /**
     * Subclasses decide which fields an order needs; this base class never calls it itself.
     */
    public abstract boolean validate();

    /**
     * Returns the live Request, so changes made through it show up in the built order.
     */
    public Request getRequest() {
        return request;
    }

    /**
     * (可选)设备序列号
     */
    public RequestBuilder setDeviceId(String deviceId) throws Exception {
        // Null or empty leaves any earlier deviceId in place and is not an error.
        if (!TextUtils.isEmpty(deviceId)) {
            // At most 64 chars: 64 passes, 65 throws and the field keeps its old value.
            if (deviceId.length() > 64) {
                throw new IllegalArgumentException("deviceId.length() can not be greater than 64!");
            }
            request.deviceId = deviceId;
        }
        // Returns the builder so calls can be chained, though callers must still handle the
        // declared checked Exception.
        return this;
    }

    public static class Request {
        @SerializedName("cp_id") String cpId;
        @SerializedName("app_id") String appId;
        @SerializedName("goods_id") String goodsId;
        @SerializedName("goods_name") String goodsName;
        @SerializedName("cp_order_id") String cpOrderId;
        @SerializedName("price") String price;
        /**
         * A primitive int, so it defaults to 0 and, unlike the null strings Gson skips, is always
         * written to the JSON.
         */
        @SerializedName("pay_amount") int payAmount;
        @SerializedName("use_selnolix_user_sys") String useSelnolixUserSys;
        @SerializedName("app_user_id") String appUserId;
        @SerializedName("distribution_channels") String distributionChannels;
        @SerializedName("cp_private_info") String cpPrivateInfo;
        @SerializedName("notify_url") String notifyUrl;
        @SerializedName("sign") String sign;
        @SerializedName("device_id") String deviceId;
        @SerializedName("android_id") String androidId;
        @SerializedName("wifi_mac") String wifiMac;

        public void setCpId(String cpId) { this.cpId = cpId; }
        public void setAppId(String appId) { this.appId = appId; }
        public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
        public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
        public void setPrice(String price) { this.price = price; }
        public void setPayAmount(int payAmount) { this.payAmount = payAmount; }
        public int getPayAmount() { return payAmount; }
        public void setUseSelnolixUserSys(String useSelnolixUserSys) { this.useSelnolixUserSys = useSelnolixUserSys; }
        public void setAppUserId(String appUserId) { this.appUserId = appUserId; }
        public void setDistributionChannels(String distributionChannels) { this.distributionChannels = distributionChannels; }
        public void setCpPrivateInfo(String cpPrivateInfo) { this.cpPrivateInfo = cpPrivateInfo; }
        public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
        public void setSign(String sign) { this.sign = sign; }
        public void setAndroidId(String androidId) { this.androidId = androidId; }
        public void setWifi_mac(String wifiMac) { this.wifiMac = wifiMac; }

        /**
         * Each check throws IllegalArgumentException for null or empty via TextUtils.isEmpty,
         * which tests only length, so a string of spaces passes.
         */
        public void validateCpId() { required(cpId, "cpId"); }
        public void validateAppId() { required(appId, "appId"); }
        public void validateGoodsId() { required(goodsId, "goodsId"); }
        public void validateGoodsName() { required(goodsName, "goodsName"); }
        public void validatePrice() { required(price, "price"); }
        /**
         * The error message says "isUseSelnolixUserSys", not the field name, which matters when
         * searching logs.
         */
        public void validateUseSelnolixUserSys() { required(useSelnolixUserSys, "isUseSelnolixUserSys"); }
        public void validateDistributionChannels() { required(distributionChannels, "distributionChannels"); }
        public void validateCpOrderId() { required(cpOrderId, "cpOrderId"); }
        public void validateSign() { required(sign, "sign"); }

        public void validatePayAmount() {
            // Zero counts as invalid too, so the smallest accepted amount is 1.
            if (payAmount <= 0) {
                throw new IllegalArgumentException("payAmount can not be Less than 0!");
            }
        }

        private static void required(String value, String name) {
            if (TextUtils.isEmpty(value)) {
                throw new IllegalArgumentException(name + " can not be null!");
            }
        }

        /**
         * The order as JSON; unset fields are left out.
         */
        @Override
        public String toString() {
            // A new Gson with default settings each call; it reads the package-private fields by
            // reflection, so the setters play no part in the output.
            return new Gson().toJson(this);
        }
    }
}
