package com.selnolix.tvpay.data.builder;

/**
 * Parameters of 后台支付 (KKPayClient.pay with goods, not open yet).
 */
public class SelnolixPayGoodsBuilder {
}
