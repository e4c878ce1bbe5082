/*
 * Gives BaseStandard a fixed order source constant and a null user id.
 */
package com.vo.sdk.standard;

/**
 * 标准版接口入口类，继承于BaseStandard
 * 
 */
public class Standard extends BaseStandard {
	
	private static final String ORDER_FROM = "32";

	@Override
	public String getOrderFrom() {
		return ORDER_FROM;
	}

	@Override
	public String getUserId() {
		return null;
	}
}
