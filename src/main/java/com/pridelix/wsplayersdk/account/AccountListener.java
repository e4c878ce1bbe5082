package com.pridelix.wsplayersdk.account;

public interface AccountListener {
	/**
	 * 处理帐号相关回调
	 * 
	 * @return 是否去掉注册 true 去掉注册 false 不去掉注册
	 */
	public boolean onSuccess(WsPlayerAccountInfo account);

	/**
	 * Same return rule as onSuccess: true removes this listener.
	 */
	public boolean onFailure(int errcode, String errmsg);
}
