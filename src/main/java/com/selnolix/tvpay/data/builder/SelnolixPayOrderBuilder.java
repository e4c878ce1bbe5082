/*
 * Collects payment order fields into the inherited request and checks each value as it is set.
 * Required fields reject empty or over-long values, while optional fields skip empty values and
 * reject only over-long ones. Each setter returns this for chaining and throws
 * IllegalArgumentException on bad input, so a rejected value never reaches request. validate then
 * runs the request's own check for each required field. KKPayClient reads getPayAmount and fills
 * the optional device fields before it calls validate.
 */
package com.selnolix.tvpay.data.builder;

import android.text.TextUtils;

public class SelnolixPayOrderBuilder extends RequestBuilder {

    /**
     * Returns true whenever it finishes; a failing check can stop it only by throwing.
     */
    @Override
    public boolean validate() {
        // cpid
        request.validateCpId();
        // AppId
        request.validateAppId();
        // 商品id
        request.validateGoodsId();
        // 商品名
        request.validateGoodsName();
        // 商品单价
        request.validatePrice();
        // 商品数量
        request.validatePayAmount();
        // 是否使用康佳用户系统，1使用，0不使用。
        request.validateUseSelnolixUserSys();
        // 分配渠道号
        request.validateDistributionChannels();
        // CPID订单号
        request.validateCpOrderId();
        // 鉴权
        request.validateSign();


        return true;
    }

    /**
     * (可选)设备标识
     */
    public SelnolixPayOrderBuilder setAndroidId(String androidId) throws Exception {
        // Null or empty keeps any earlier value; 33 or more characters throws.
        if (!TextUtils.isEmpty(androidId)) {
            if (androidId.length() > 32) {
                throw new IllegalArgumentException("androidId.length() can not be greater than 32!");
            }
            request.setAndroidId(androidId);
        }
        return this;
    }

    /**
     * (可选)获取wifi_mac地址标识
     */
    public SelnolixPayOrderBuilder setWifi_mac(String wifi_mac) throws Exception {
        // Values up to 20 characters are accepted, so a 17-character colon-separated MAC passes.
        if (!TextUtils.isEmpty(wifi_mac)) {
            if (wifi_mac.length() > 20) {
                throw new IllegalArgumentException("wifi_mac.length() can not be greater than 32!");
            }
            request.setWifi_mac(wifi_mac);
        }
        return this;
    }

    /**
     * 由软件设备商在支付平台注册后产生的设备ID，必须
     */
    public SelnolixPayOrderBuilder setCpId(String cpId) throws Exception {
        // Accepted length is 1 to 20 characters; appId and goodsId below use the same range.
        if (TextUtils.isEmpty(cpId)) {
            throw new IllegalArgumentException("cpId can not be null!");
        }

        if (cpId.length() > 20) {
            throw new IllegalArgumentException("cpId.length() can not be greater than 20!");
        }

        request.setCpId(cpId);
        return this;
    }

    /**
     * 由软件设备商在支付平台注册并申请创建应用后获得的ID，必须
     */
    public SelnolixPayOrderBuilder setAppId(String appId) throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId can not be null!");
        }

        if (appId.length() > 20) {
            throw new IllegalArgumentException("appId.length() can not be greater than 20!");
        }

        request.setAppId(appId);
        return this;
    }

    /**
     * 商品ID，必须
     */
    public SelnolixPayOrderBuilder setGoodsId(String goodsId) throws Exception {
        if (TextUtils.isEmpty(goodsId)) {
            throw new IllegalArgumentException("goodsId can not be null!");
        }

        if (goodsId.length() > 20) {
            throw new IllegalArgumentException("goodsId.length() can not be greater than 20!");
        }

        request.setGoodsId(goodsId);
        return this;
    }

    /**
     * 商品的名称，必须
     */
    public SelnolixPayOrderBuilder setGoodsName(String goodsName) throws Exception {
        if (TextUtils.isEmpty(goodsName)) {
            throw new IllegalArgumentException("goodsName can not be null!");
        }

        // Length counts Java chars, so a 32-character Chinese name is accepted.
        if (goodsName.length() > 32) {
            throw new IllegalArgumentException("goodsName.length() can not be greater than 32!");
        }

        request.setGoodsName(goodsName);
        return this;
    }

    /**
     * 必须 商家订单号，不超过64个字符。
     */
    public SelnolixPayOrderBuilder setCpOrderId(String cpOrderId) throws Exception {
        if (TextUtils.isEmpty(cpOrderId)) {
            throw new IllegalArgumentException("cpOrderId can not be null!");
        }

        if (cpOrderId.length() > 64) {
            throw new IllegalArgumentException("cpOrderId.length() can not be greater than 64!");
        }

        request.setCpOrderId(cpOrderId);
        return this;
    }

    /**
     * 必须 商品单价，取值范围0到999999.99
     */
    public SelnolixPayOrderBuilder setPrice(String price) throws Exception {
        if (TextUtils.isEmpty(price)) {
            throw new IllegalArgumentException("price can not be null!");
        }
        float priceNum;
        try {
            // Parsing only checks the value; the original string is stored, so "12.50" is kept as
            // "12.50", while "abc" is rejected as not a float.
            priceNum = Float.valueOf(price);
        } catch (Exception e) {
            throw new IllegalArgumentException("price must be float(6.2)");
        }
        // Example: "-1" fails as below 0 and "1000000" fails as too large, while "0" passes.
        if (priceNum >= 1000000 || priceNum < 0) {
            throw new IllegalArgumentException("price can not be More than 999999.99 or less than 0!");
        }

        request.setPrice(price);
        return this;
    }
    /**
     * 购买产品的数量，以“件”为单位，必须大于0
     */
    public SelnolixPayOrderBuilder setPayAmount(int payAmount) throws Exception {
        // 0 and any negative count are rejected and 1 is the smallest accepted amount.
        if (payAmount <= 0) {
            throw new IllegalArgumentException("payAmount can not be Less than 0!");
        }
        request.setPayAmount(payAmount);
        return this;
    }

    public int getPayAmount(){
        // Read back from request; KKPayClient uses it to reject an order before filling device
        // fields.
        return request.getPayAmount();
    }

    /**
     * （可选）cp用户ID
     */
    public SelnolixPayOrderBuilder setAppUserId(String appUserId) throws Exception {
        // Optional: empty is skipped; otherwise at most 32 characters.
        if (!TextUtils.isEmpty(appUserId)) {
            if (appUserId.length() > 32) {
                throw new IllegalArgumentException("appUserId.length() can not be greater than 32!");
            }
            request.setAppUserId(appUserId);
        }
        return this;
    }

    /**
     * 分配渠道号，由支付平台分配，必须，不超过3个字符
     */
    public SelnolixPayOrderBuilder setDistributionChannels(String distributionChannels) throws Exception {
        // Required, 1 to 3 characters; "0001" throws.
        if (TextUtils.isEmpty(distributionChannels)) {
            throw new IllegalArgumentException("distributionChannels can not be null!");
        }

        if (distributionChannels.length() > 3) {
            throw new IllegalArgumentException("distributionChannels.length() can not be greater than 3!");
        }

        request.setDistributionChannels(distributionChannels);
        return this;
    }

    /**
     * （可选）cp私有信息，不超过64个字符
     */
    public SelnolixPayOrderBuilder setCpPrivateInfo(String cpPrivateInfo) throws Exception {
        // Optional: empty is skipped; otherwise at most 64 characters.
        if (!TextUtils.isEmpty(cpPrivateInfo)) {
            if (cpPrivateInfo.length() > 64) {
                throw new IllegalArgumentException("CpPrivateInfo.length() can not be greater than 64!");
            }
            request.setCpPrivateInfo(cpPrivateInfo);
        }
        return this;
    }

    /**
     * （可选）异步回调Url
     */
    public SelnolixPayOrderBuilder setNotifyUrl(String notifyUrl) throws Exception {
        // Optional: empty is skipped; otherwise at most 128 characters.
        if (!TextUtils.isEmpty(notifyUrl)) {
            if (notifyUrl.length() > 128) {
                throw new IllegalArgumentException("notifyUrl.length() can not be greater than 128!");
            }
            request.setNotifyUrl(notifyUrl);
        }
        return this;
    }

    /**
     * 合作商唯一码（Sign)，用于鉴权，必须
     */
    public SelnolixPayOrderBuilder setSign(String sign) throws Exception {
        // Required, 1 to 100 characters.
        if (TextUtils.isEmpty(sign)) {
            throw new IllegalArgumentException("sign can not be null!");
        }

        if (sign.length() > 100) {
            throw new IllegalArgumentException("sign.length() can not be greater than 100!");
        }

        request.setSign(sign);
        return this;
    }

    /**
     * 其中"1"标识使用康佳API用户系统，"0"标识使用CP自有用户系统。
     */
    public SelnolixPayOrderBuilder setUseSelnolixUserSys(String isUseSelnolixUserSys) {
        // Uses String.isEmpty, so a null argument throws NullPointerException here rather than
        // IllegalArgumentException.
        if (isUseSelnolixUserSys.isEmpty()) {
            throw new IllegalArgumentException("isUseSelnolixUserSys can not be null!");
        }
        // Only the exact strings "1" and "0" are stored; " 1" or "true" throws.
        if("1".equals(isUseSelnolixUserSys) || "0".equals(isUseSelnolixUserSys)){
            request.setUseSelnolixUserSys(isUseSelnolixUserSys);
        }else{
            throw new IllegalArgumentException("isUseSelnolixUserSys must  be '1' or '0'!");
        }
        return this;
    }
}
