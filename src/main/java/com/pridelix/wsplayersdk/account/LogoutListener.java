package com.pridelix.wsplayersdk.account;

/**
 * Called through LogoutListenerRegistry once a logout matches the stored uid or token.
 */
public interface LogoutListener {
	/**
	 * @return 是否去掉注册 true 去掉注册 false 不去掉注册
	 */
	public boolean onLogout(String uid, String loginToken);
}
