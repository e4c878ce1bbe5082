package com.selnolix.tvpay.data.builder;

/**
 * Parameters of 商品查询 (KKPayClient.query, not open yet).
 */
public class SelnolixPayInfoBuilder {
}
