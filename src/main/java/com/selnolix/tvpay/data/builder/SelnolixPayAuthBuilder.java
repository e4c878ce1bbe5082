package com.selnolix.tvpay.data.builder;

/**
 * Parameters of 商品鉴权 (KKPayClient.authenticate, not open yet).
 */
public class SelnolixPayAuthBuilder {
}
